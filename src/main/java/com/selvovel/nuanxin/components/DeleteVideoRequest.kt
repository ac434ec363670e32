/*
 * Deletes an album video on the server by its id; map turns any success value into true, while a
 * failure passes through unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonVideo
import com.selvovel.nuanxin.api.removePersonVideo

class DeleteVideoRequest : suspend (PersonVideo) -> Result<Boolean> {
    override suspend fun invoke(video: PersonVideo): Result<Boolean> =
        removePersonVideo(video.id).map { true }
}
