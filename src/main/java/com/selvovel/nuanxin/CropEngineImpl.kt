/*
 * Launches a uCrop crop session for the CropFileEngine hook, with Coil loading the images uCrop
 * shows. onStartCrop builds the UCrop request, installs an anonymous image engine, applies black
 * and white toolbar colours, then starts from the fragment. Bitmaps reach uCrop asynchronously
 * through its callback.
 */
package com.selvovel.nuanxin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import java.util.ArrayList

public class CropEngineImpl : CropFileEngine {
	override fun onStartCrop(
		fragment: Fragment?,
		srcUri: Uri?,
		destinationUri: Uri?,
		dataSource: ArrayList<String>?,
		requestCode: Int
	) {
		// Both URIs are force-unwrapped, so a null source or destination throws
		// NullPointerException before any crop starts.
		val uCrop = UCrop.of(srcUri!!, destinationUri!!, dataSource);
		uCrop.setImageEngine(object: UCropImageEngine {
			override fun loadImage(
				context: Context?,
				url: Uri?,
				maxWidth: Int,
				maxHeight: Int,
				call: UCropImageEngine.OnCallbackListener<Bitmap>?
			) {
				// The size call limits decoding to maxWidth by maxHeight.
				val request = ImageRequest.Builder(context!!)
					.data(url)
					.size(maxWidth, maxHeight)
					.target(object: Target {
						// On a failed load call is invoked with null, so uCrop is told the load
						// failed.
						override fun onError(error: Drawable?) {
							call?.onCall(null)
						}

						override fun onStart(placeholder: Drawable?) {

						}

						override fun onSuccess(result: Drawable) {
							// A drawable that is not a BitmapDrawable yields null, which uCrop
							// sees the same as a failed load.
							call?.onCall((result as? BitmapDrawable)?.bitmap)
						}

					})
					.build()
				context.imageLoader.enqueue(request);
			}

			override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
				// A null imageView skips loading entirely.
				imageView?.let {
					it.context.imageLoader.enqueue(
						ImageRequest.Builder(it.context)
							.data(url)
							.target(it)
							.build()
					)
				}

			}

		})
		val option = UCrop.Options();
		option.setStatusBarColor(AndroidColor.BLACK)
		option.setActiveControlsWidgetColor(AndroidColor.parseColor("#FFD84FFE"))
		option.setToolbarWidgetColor(AndroidColor.WHITE)
		option.setToolbarColor(AndroidColor.BLACK)
		uCrop.withOptions(option);
		// The crop result returns to this fragment under requestCode.
		uCrop.start(fragment!!.requireContext(), fragment, requestCode);
	}

}
