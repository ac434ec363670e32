/*
 * Wraps a list of PersonImage records under the list field.
 */
package com.selvovel.nuanxin.api

data class PersonImageData(val list:List<PersonImage>)
