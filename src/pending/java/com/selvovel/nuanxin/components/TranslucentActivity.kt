package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

open class TranslucentActivity : BaseActivity() {
    private var behaviour: Behaviour? = null

    private val behaviourClazz: String? by lazy {
        intent.getStringExtra("behaviour")
    }

    private val arguments: Bundle? by lazy {
        intent.getBundleExtra("arguments")
    }


    companion object {
        /**
         * 向行为赋予参数调用行为
         */
        fun <T : Behaviour> start(context: Context, clazz: Class<T>, bundle: Bundle? = null) {
            context.startActivity(intent(context, clazz, bundle))
        }

        /**
         * 向行为赋予Bundle参数创建intent
         */
        fun <T : Behaviour> intent(context: Context, clazz: Class<T>, bundle: Bundle? = null): Intent {
            // The behaviour travels only as a class name; onCreate rebuilds it, so the class needs
            // a public (host Activity, Bundle) constructor.
            val intent = Intent(context, TranslucentActivity::class.java)
            intent.putExtra("behaviour", clazz.name)
            bundle?.let { intent.putExtra("arguments", it) }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 通过反射以 (宿主Activity, Bundle) 构造行为
        behaviour = behaviourClazz!!.let {
            // The constructor is looked up by the runtime class, so a behaviour started in a
            // subclass such as TransparentActivity must declare that subclass as its first
            // parameter.
            Class.forName(it).getConstructor(javaClass, Bundle::class.java).newInstance(
                this, arguments
            )
        } as Behaviour
        // The behaviour is built before super.onCreate so it exists by the time the page content
        // is composed.
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        // 半透明黑色背景
        super.Page(Color(0x40000000))
    }

    @Composable
    override fun TopBar() {
        // do nothing
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Nothing is drawn if the behaviour is still null.
        behaviour?.Build()
    }
}
