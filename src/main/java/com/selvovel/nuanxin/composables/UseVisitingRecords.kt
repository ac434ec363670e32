package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.api.VisitingRecord
import com.selvovel.nuanxin.api.whomIVisited
import com.selvovel.nuanxin.api.whomVisitedMe

@Composable
fun useVisitingRecords(type: String): AsyncListLoader<VisitingRecord> {
    // Keyed on type, so a new type gets a new fetch and a new loader that loads it.
    val fetch = remember(type) {
        { page: Int ->
            if (type == "saw_me") whomVisitedMe(page)
            else if (type == "visited") whomIVisited(page)
            else Result.failure(Exception("unknown type $type"))
        }
    }
    return useAsyncListLoader(type, fetch)
}
