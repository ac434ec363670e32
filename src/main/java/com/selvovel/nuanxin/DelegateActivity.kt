/*
 * Hosts one Delegate, built by reflection from the intent extras that by() writes. The activity
 * then forwards each composable slot to that delegate and sets the status bar style. The delegate
 * class must declare a public constructor taking (DelegateActivity, Bundle?).
 */
package com.selvovel.nuanxin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.components.BaseActivity

class DelegateActivity : BaseActivity(false) {

    private var delegate: Delegate? = null

    private val clazz: String? by lazy {
        intent.getStringExtra("clazz")
    }

    private val light: Boolean by lazy {
        intent.getBooleanExtra("light", true)
    }

    private val arguments: Bundle? by lazy {
        intent.getBundleExtra("arguments")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate so that delegate is set before BaseActivity's setup
        // runs. clazz!! throws if the "clazz" extra is missing, and the cast fails if the class is
        // not a Delegate.
        delegate = Class.forName(clazz!!)
            .getConstructor(DelegateActivity::class.java, Bundle::class.java)
            .newInstance(this, arguments) as Delegate
        super.onCreate(savedInstanceState)
        SystemBars.lightStatusBar(window, light)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        delegate?.PageContent(paddingValues)
    }

    @Composable
    override fun TopBar() {
        delegate?.TopBar()
    }

    @Composable
    override fun TopBarActions() {
        delegate?.TopBarActions()
    }

    @Composable
    override fun TopBarTitle() {
        delegate?.TopBarTitle()
    }

    @Composable
    override fun BackButton() {
        delegate?.BackButton()
    }

    companion object {

        fun <T : Delegate> by(
            context: Context,
            clazz: Class<T>,
            bundle: Bundle? = null,
            light: Boolean = true,
        ) {
            val intent = Intent(context, DelegateActivity::class.java)
            intent.putExtra("clazz", clazz.name)
            // Without a bundle the extra is never put, so arguments reads null and the delegate
            // gets null.
            if (bundle != null) {
                intent.putExtra("arguments", bundle)
            }
            // When not passed, light defaults to true here and also in the reader, so both sides
            // agree.
            intent.putExtra("light", light)
            context.startActivity(intent)
        }
    }
}
