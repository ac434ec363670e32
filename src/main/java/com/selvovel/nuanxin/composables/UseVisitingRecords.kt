package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.api.VisitingRecord
import com.selvovel.nuanxin.api.whomIVisited
import com.selvovel.nuanxin.api.whomVisitedMe
import com.selvovel.nuanxin.api.TYPE_WHOM_VISITED_ME
import com.selvovel.nuanxin.api.V3_TYPE_WHOM_I_VISITED

@Composable
fun useVisitingRecords(type: String): AsyncListLoader<VisitingRecord> {
    // Keyed on type, so a new type gets a new fetch and a new loader that loads it.
    val fetch = remember(type) {
        { page: Int ->
            if (type == TYPE_WHOM_VISITED_ME) whomVisitedMe(page)
            else if (type == V3_TYPE_WHOM_I_VISITED) whomIVisited(page)
            else Result.failure(Exception("unknown type $type"))
        }
    }
    return useAsyncListLoader(type, fetch)
}
