/*
 * Implementations take their input from the optional Bundle given to run.
 */
package com.selvovel.nuanxin.procedures

import android.os.Bundle

/**
 * A job that a screen starts with run(); the arguments are handed on to its result.
 */
interface Procedure {
    fun run(args: Bundle? = null)
}
