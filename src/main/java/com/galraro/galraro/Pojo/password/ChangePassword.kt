/*
 * Carries the three fields of a change-password request, whose JSON keys are set by
 * SerializedName. It can be passed between Android components as a Parcelable or turned into a
 * Gson JsonObject.
 */
package com.galraro.galraro.Pojo.password

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

data class ChangePassword(

    @SerializedName("current_password") val currentPassword: String?,

    @SerializedName("new_password") val newPassword: String?,

    @SerializedName("confirm_password") val confirmPassword: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChangePassword> {
        /**
         * Reads the strings in the order writeToParcel writes them: current, new, confirm.
         * Changing one order without the other swaps fields.
         */
        override fun createFromParcel(parcel: Parcel): ChangePassword {
            return ChangePassword(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChangePassword?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Serialises the argument, not this instance, to a JSON string and parses it back into a
     * JsonObject tree.
     */
    fun toJson(changePassword: ChangePassword): JsonObject {
        val gson = Gson().toJson(changePassword)
        return JsonParser().parse(gson) as JsonObject
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentPassword)
        parcel.writeString(newPassword)
        parcel.writeString(confirmPassword)
    }

    override fun describeContents(): Int {
        return 0
    }
}
