/*
 * Base for procedures that run against a BaseActivity host.
 */
package com.selvovel.nuanxin.procedures

import com.selvovel.nuanxin.components.BaseActivity

abstract class ActivityProcedure(val host: BaseActivity) : Procedure
