/*
 * Deletes an album image on the server by its id; map turns any success value into true, while a
 * failure passes through unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.removePersonImage

class DeleteImageRequest: suspend (PersonImage) -> Result<Boolean> {
    override suspend fun invoke(image: PersonImage): Result<Boolean> =
        removePersonImage(image.id).map { true }
}
