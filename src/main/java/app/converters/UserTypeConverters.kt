/*
 * Turns each nested user value into Gson JSON text for a Room column, and back again. Room picks a
 * converter pair by the column's type. The level, level name details and subscription state pairs
 * are non-null both ways. The promotion code result, AbInfo and user variables pairs pass null
 * straight through, so those columns may hold SQL null. One Gson instance, given at construction
 * or made by default, serves every pair.
 */
package app.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.belriria.student.model.billing.PromotionCodeResult
import com.belriria.student.model.user.AbInfo
import com.belriria.student.model.user.LevelNameDetails
import com.belriria.student.model.user.SubscriptionState
import com.belriria.student.model.user.UserLevel
import com.belriria.student.model.user.UserVariables
import com.google.gson.Gson

/**
 * Stores the user's nested values as JSON text in the `user` table. Handed to the database
 * builder, as Room asks of a provided converter.
 */
@ProvidedTypeConverter
class UserTypeConverters(private val gson: Gson = Gson()) {

    @TypeConverter
    fun fromLevel(level: UserLevel): String = gson.toJson(level)

    /**
     * Gson builds the object by reflection from the JSON, and throws on text that doesn't parse.
     */
    @TypeConverter
    fun toLevel(text: String): UserLevel = gson.fromJson(text, UserLevel::class.java)

    @TypeConverter
    fun fromCurrentLevelNameDetails(details: LevelNameDetails): String = gson.toJson(details)

    @TypeConverter
    fun toCurrentLevelNameDetails(text: String): LevelNameDetails = gson.fromJson(text, LevelNameDetails::class.java)

    @TypeConverter
    fun fromSubscriptionState(state: SubscriptionState): String = gson.toJson(state)

    @TypeConverter
    fun toSubscriptionState(text: String): SubscriptionState = gson.fromJson(text, SubscriptionState::class.java)

    @TypeConverter
    fun fromPromotionCodeResult(result: PromotionCodeResult?): String? = result?.let { gson.toJson(it) }

    /**
     * A null column reads back as null without calling Gson.
     */
    @TypeConverter
    fun toPromotionCodeResult(text: String?): PromotionCodeResult? = text?.let { gson.fromJson(it, PromotionCodeResult::class.java) }

    @TypeConverter
    fun fromAbInfo(abInfo: AbInfo?): String? = abInfo?.let { gson.toJson(it) }

    @TypeConverter
    fun toAbInfo(text: String?): AbInfo? = text?.let { gson.fromJson(it, AbInfo::class.java) }

    @TypeConverter
    fun fromUserVariables(variables: UserVariables?): String? = variables?.let { gson.toJson(it) }

    @TypeConverter
    fun toUserVariables(text: String?): UserVariables? = text?.let { gson.fromJson(it, UserVariables::class.java) }
}
