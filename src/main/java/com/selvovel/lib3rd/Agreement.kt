package com.selvovel.lib3rd

/**
 * A privacy link shown on the one-tap login page: its title and the page it opens.
 */
data class Agreement(val name: String, val url: String)
