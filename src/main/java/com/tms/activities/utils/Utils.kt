/*
 * Collects static Android helpers that launch external screens (dialer, maps, browser, system
 * settings), style the window, report favorites and location to a Retrofit server, resolve a
 * postal code through Geocoder, and manage the foreground location service and runtime permission
 * prompts. The two network calls share state in MyApplication: the retrofit instance, plus libFile
 * for the device id, device token and coordinates. Of all the helpers, only updateGeoLocation
 * fills a missing device id before sending it. The location service must be started and stopped
 * through startLocationService and stopLocationService with the same ServiceConnection, because
 * stopping unbinds that connection.
 */
package com.tms.activities.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.tms.activities.MyApplication
import com.tms.activities.R
import com.tms.activities.model.api.CouponApi
import com.tms.activities.model.request.FavoriteAdvertisersRequest
import com.tms.activities.model.request.UpdateLocationRequest
import com.tms.activities.model.response.Response
import com.tms.activities.service.FgLocationService
import com.tms.activities.widgets.EasyPermission
import retrofit2.Call
import retrofit2.Callback
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Only isNetworkAvailable is an instance member, so it needs a Utils() instance; everything else
 * lives in the companion.
 */
class Utils {

    companion object {
        // Copies the wall-clock fields of the date as seen in the source zone into a calendar of the target zone.
        @JvmStatic
        fun shiftTimeZone(date: Date, sourceTimeZone: TimeZone, targetTimeZone: TimeZone): Date {
            val sourceCal: Calendar = Calendar.getInstance()
            sourceCal.time = date
            sourceCal.timeZone = sourceTimeZone

            val targetCal: Calendar = Calendar.getInstance()
            // For example, a date reading 10:00:00.000 in the source zone comes back as the
            // instant that reads 10:00:00.000 in the target zone. The absolute time therefore
            // moves by the difference between the two zone offsets.
            val calendars = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DATE, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)
            for (calendar in calendars) targetCal[calendar] = sourceCal[calendar]
            targetCal.timeZone = targetTimeZone

            return targetCal.time
        }

        @JvmStatic
        fun dialNumber(context: Context, number: String) {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call, so no CALL_PHONE permission is involved.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
        }

        @JvmStatic
        fun showMapDirection(context: Context, lat: Double, lon: Double) {
            // The route starts at the device position stored in libFile and ends at the given
            // coordinates.
            val uri = "http://maps.google.com/maps?saddr=${MyApplication.libFile.latitude},${MyApplication.libFile.longitude}&daddr=$lat,$lon"
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        }

        @JvmStatic
        fun loadWebsite(context: Context, website: String) {
            val url = if (!website.contains("http")) "http://$website" else website
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            (context as Activity).startActivity(intent)
        }

        @JvmStatic
        fun setStatusBarGradiant(activity: Activity, drawable: Drawable) {
            val window = activity.window
            // Without this flag the status and navigation bar colours are not drawn. Making both
            // bars transparent lets the drawable set as the window background show through behind
            // them.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = activity.resources.getColor(R.color.transparent)
            window.navigationBarColor = activity.resources.getColor(R.color.transparent)
            window.setBackgroundDrawable(drawable)
        }

        @JvmStatic
        fun getDeviceMetrics(context: Context): DisplayMetrics {
            val metrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Fills the metrics from the default display of the given context's WindowManager.
            windowManager.defaultDisplay.getMetrics(metrics)
            return metrics
        }

        @JvmStatic
        fun postFavoritesAdvertiser() {
            val serverObj = MyApplication.retrofit.create(CouponApi::class.java)
            // The request carries the device id and the full favorites list read from dbHelper. It
            // is enqueued, so the callback runs later, and the caller gets nothing back.
            val request = FavoriteAdvertisersRequest()
            request.phoneGuid = MyApplication.libFile.deviceId
            request.advIds = MyApplication.dbHelper.allFavorites
            serverObj.favoriteAdvertisers(request).enqueue(object : Callback<Response?> {
                override fun onResponse(call: Call<Response?>, response: retrofit2.Response<Response?>) {
                    if (checkRespSuccess(response.code())) {
                        response.body()!!.success
                    }
                }

                override fun onFailure(call: Call<Response?>, t: Throwable) {
                }
            })
        }

        @JvmStatic
        fun updateGeoLocation(context: Context, location: Location) {
            try {
                // An unset (empty) device id is filled from ANDROID_ID before the request is built, so
                // phoneGuid is set on the first call. If this fails, the exception is only printed
                // and the request still goes out.
                if (MyApplication.libFile.deviceId.isNullOrEmpty()) {
                    @SuppressLint("HardwareIds")
                    val deviceID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    MyApplication.libFile.deviceId = deviceID.toString()
                }
            } catch (npe: NullPointerException) {
                npe.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val api = MyApplication.retrofit.create(CouponApi::class.java)
            val request = UpdateLocationRequest()
            request.deviceToken = MyApplication.libFile.deviceToken
            request.phoneGuid = MyApplication.libFile.deviceId
            request.latitude = location.latitude
            request.longitude = location.longitude
            api.updateLocation(request).enqueue(object : Callback<Response?> {
                override fun onResponse(call: Call<Response?>, response: retrofit2.Response<Response?>) {
                    // A null body ends the callback silently. A 200/201 code with success true is
                    // logged as JSON. Any other body shows its error text in a toast.
                    if (response.body() != null) {
                        if (checkRespSuccess(response.code()) && response.body()!!.success) {
                            Log.d("UpdateLocation", "Response: " + Gson().toJson(response.body()))
                            return
                        }
                        Toast.makeText(
                            context,
                            response.body()!!.error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<Response?>, t: Throwable) {
                    // Transport failures, such as having no connection, show a fixed toast instead
                    // of a server message.
                    Toast.makeText(context, "something went wrong in location getting", Toast.LENGTH_SHORT).show()
                }
            })
        }

        @JvmStatic
        fun getZipCodeFromLocation(c: Context?): String {
            var address = ""
            val loc = Location("")
            // The selected coordinates, not the live device position, are converted to Double and
            // resolved through getAddressFromLocation.
            loc.latitude = MyApplication.libFile.selectedLatitude.toDouble()
            loc.longitude = MyApplication.libFile.selectedLongitude.toDouble()
            val addressObj = getAddressFromLocation(c, loc)
            // If there is no match or no postal code, the result is an empty string.
            if (addressObj.postalCode != null) address = addressObj.postalCode
            return address
        }

        fun getAddressFromLocation(c: Context?, location: Location): Address {
            // The context must not be null, or the !! throws. Geocoder.getFromLocation runs
            // synchronously and blocks the calling thread.
            val geo = Geocoder(c!!)
            // This empty Address is returned when the lookup finds nothing or throws IOException,
            // so callers never receive null from this method.
            var addressObj = Address(Locale.getDefault())
            try {
                val addressList = geo.getFromLocation(
                    location.latitude, location.longitude, 1
                )
                if (addressList!!.size > 0) {
                    addressObj = addressList[0]
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return addressObj
        }

        @JvmStatic
        fun startLocationService(context: FragmentActivity, serviceConnection: ServiceConnection, flag: Int): Boolean {
            val serviceIntent = Intent(context, FgLocationService::class.java)
            // The service is bound and started only if it is not already running. A second call
            // while it runs does nothing, including the bind. Returns whether it bound, so that
            // only a bound connection is handed to stopLocationService.
            if (!isServiceRunning(context, FgLocationService::class.java)) {
                // Bind comes before start. From API 26 (O) a background-started service must use
                // startForegroundService, and the service then has to call startForeground
                // promptly.
                context.bindService(serviceIntent, serviceConnection, flag)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(serviceIntent) else context.startService(
                    serviceIntent
                )
                return true
            }
            return false
        }

        @JvmStatic
        fun stopLocationService(context: Context, serviceConnection: ServiceConnection) {
            val serviceIntent = Intent(context, FgLocationService::class.java)
            // A service that was both bound and started stops only once it is unbound and stopped,
            // so both calls are made. Unbinding a connection that was never bound throws
            // IllegalArgumentException.
            if (isServiceRunning(context, FgLocationService::class.java)) {
                context.unbindService(serviceConnection)
                context.stopService(serviceIntent)
            }
        }

        @JvmStatic
        fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // getRunningServices is limited to the caller's own services on current Android
            // versions, which is enough here. Matching uses the fully qualified class name.
            for (service in activityManager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun showPermissionAlert(context: Context, msg: String?) {
            val builder = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
            // The dialog is cancelable, so Back closes it without navigating. OK opens this
            // package's app-details settings screen, where the user can grant a denied permission
            // by hand.
            builder.setTitle(context.getString(R.string.txt_permission_required))
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok)) { dialog: DialogInterface, whichButton: Int ->
                    dialog.dismiss()
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", context.packageName, null)
                    intent.data = uri
                    context.startActivity(intent)
                }
                .show()
        }

        @JvmStatic
        @Throws(Exception::class)
        fun checkNotifications(activity: AppCompatActivity, onGranted: () -> Unit) {
            // registerForActivityResult must be called before the activity reaches STARTED,
            // otherwise it throws IllegalStateException. This is why the method is marked @Throws
            // and belongs in onCreate.
            val requestPermission = activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                if (isGranted) {
                    onGranted()
                } else {
                    showPermissionAlert(
                        activity,
                        activity.getString(R.string.txt_allow_notification_permission)
                    )
                }
            }

            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that,
            // notifications need no request and onGranted runs at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                if (!EasyPermission().hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    // The result arrives asynchronously in the launcher callback above, which runs
                    // onGranted or shows the settings alert.
                    requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    return
                } else {
                    Log.d("checkNotifications", "NotificationPermission granted")
                    onGranted()
                }
            else onGranted()
        }

        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {
            val service = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only the GPS provider is checked, so a device with just network location enabled
            // reports false.
            val gpsEnabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
            Log.d("Location Status", "gpsEnabled: $gpsEnabled")
            return gpsEnabled
        }

        @JvmStatic
        fun showLocationServiceDisabledAlert(context: Context) {
            val alertDialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
            alertDialog.setTitle(context.getString(R.string.txt_enable_location))
                .setMessage(context.getString(R.string.txt_allow_location_service))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok)) { dialog: DialogInterface, whichButton: Int ->
                    dialog.dismiss()
                    // Opens the system location settings so the user can turn location services
                    // back on.
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .show()
        }

        @JvmStatic
        fun checkRespSuccess(responseCode: Int): Boolean {
            // Only 200 and 201 count as success. A 204, for example, returns false.
            return responseCode == 200 || responseCode == 201
        }

    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which yields false.
        val net = cm.activeNetworkInfo
        return net != null && net.isConnected
    }
}
