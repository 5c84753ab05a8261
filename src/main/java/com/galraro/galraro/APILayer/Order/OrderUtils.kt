/*
 * Derives order status codes and display text from how long ago an order was placed, measured
 * against the device clock. The status methods and getTotalSecForStaticOrder read
 * order.dateConvertedWithTimeZone and throw if it is null. Elapsed time is rebuilt as whole
 * minutes times 60 plus the leftover seconds, which equals total elapsed seconds, and both status
 * methods return 5 once a full day has passed.
 */
package com.galraro.galraro.APILayer.Order

import android.content.Context

import com.galraro.galraro.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object OrderUtils {
  const val SINGLE_CURRENT_ORDER = 1
  const val STATIC_CURRENT_ORDER = 2
  const val FIREBASE_CURRENT_ORDER = 3

  fun getStatusBasedOnTimeDiffForFireBase(firebaseOrder: FirebaseOrder, order: Order): Int{

    val orderDate = order.dateConvertedWithTimeZone
    val currentDate = Date()
    var timeDiff = orderDate?.let { currentDate.time - it.time }
    // Counts whole days elapsed; any positive value ends the order with status 5.
    var daysUntil: Int? = orderDate?.let { TimeUnit.MILLISECONDS.toDays(currentDate.time - it.time).toInt() }
    if (daysUntil!! > 0) return 5
    val diffMinutes: Int =  TimeUnit.MILLISECONDS.toMinutes(timeDiff!!).toInt()
    var seconds = ((timeDiff / 1000).toInt() % 60)+(diffMinutes * 60)

    if(firebaseOrder.orderType == "pickup" && firebaseOrder.status == 2 && seconds >= 60*60) return 5

    // This one-hour cutoff applies to every order type, so from 3600 seconds on the result is 5
    // whatever the Firebase status. Below it, the stored status is returned and must be non-null.
    if(seconds >= 60*60) return 5

    return firebaseOrder.status!!
  }

  /**
   * Parses an HH:mm:ss value and builds the estimated_time label followed by the non-zero hour and
   * minute parts, each with a trailing space, and drops the seconds. For example, "02:15:00"
   * yields the label, then 2 with the hour text, then 15 with the min text. A string that fails to
   * parse is placed raw between the label and the min text.
   */
  fun getFormattedEstimatedTime(context: Context, estimatedTime: String): String {
    val sdf = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
    var date: Date? = null
    try {
      date = sdf.parse(estimatedTime)
    } catch (e: ParseException) {
      e.printStackTrace()
    }
    if (date != null) {

      val estHour: String
      val estMin: String
      val onlyEstTime: String

      val calendar = GregorianCalendar.getInstance()
      calendar.time = date

      estMin = calendar.get(Calendar.MINUTE).toString()
      estHour = calendar.get(Calendar.HOUR).toString()

      onlyEstTime = (context.getString(R.string.estimated_time) + " "
      + (if (calendar.get(Calendar.HOUR) > 0) (estHour + " " + context.getString(R.string.hour)) + " " else "")
      + if (calendar.get(Calendar.MINUTE) > 0) (estMin + " " + context.getString(R.string.min)) + " " else "")

      return onlyEstTime

    }
    return context.getString(R.string.estimated_time) + " " + estimatedTime + " " + context.getString(R.string.min)
  }

  fun getStatusBasedOnTimeDiffForStaticOrder(order: Order, orderStatusType: String): Int {
    val orderDate = order.dateConvertedWithTimeZone
    val currentDate = Date()
    var timeDiff = orderDate?.let { currentDate.time - it.time }
    var daysUntil: Int? = orderDate?.let { TimeUnit.MILLISECONDS.toDays(currentDate.time - it.time).toInt() }
    if (daysUntil!! > 0) return 5
    val diffMinutes: Int =  TimeUnit.MILLISECONDS.toMinutes(timeDiff!!).toInt()
    var seconds = ((timeDiff / 1000).toInt() % 60)+(diffMinutes * 60)

    // A single_state order has only two outcomes: 5 after an hour, and -1 before it.
    if (orderStatusType == "single_state"){
      if (seconds >= 3600)
        return 5
      else
        return -1
    }

    // Examples: 250 seconds gives 1, 350 gives 2, 400 gives 5, and 210 or fewer gives 0.
    if( seconds >210 && seconds <= 300 ){
      return 1
    }

    if( seconds >300 && seconds <= 380 ){
      return 2
    }
    if( seconds >380 ){
      return 5
    }
    return 0
  }

  /**
   * Uses the same elapsed-seconds formula as the status methods, without the one-day shortcut.
   */
  fun getTotalSecForStaticOrder(order: Order): Int {
    val orderDate = order.dateConvertedWithTimeZone
    val currentDate = Date()
    var timeDiff = orderDate?.let { currentDate.time - it.time }
    val diffMinutes: Int =  TimeUnit.MILLISECONDS.toMinutes(timeDiff!!).toInt()
    return ((timeDiff / 1000).toInt() % 60)+(diffMinutes * 60)
  }

}
