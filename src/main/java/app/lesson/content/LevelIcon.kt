/*
 * Maps each illustration that can head a level's content to its drawable resource id and, for
 * topic illustrations, a string key; LessonListItem.Topic carries one of these values. The
 * constants are declared in three blocks: topic illustrations from START to ESP_10_03, then BONUS,
 * then FALLBACK_0 to FALLBACK_12. The companion's two EnumSets are ordinal ranges over the first
 * and last of these blocks. Where a constant is declared therefore decides which set, if any, it
 * belongs to.
 */
package app.lesson.content

import com.belriria.student.R
import java.util.EnumSet

/**
 * iconResId is the drawable to draw. key is a string naming the same illustration. It is non-null
 * for every constant from START through ESP_10_03 and null for BONUS and every FALLBACK constant,
 * so any lookup by key has to allow for null on those. Where a key is present it is spelled
 * exactly like the drawable's resource name in the same entry, so renaming only one side breaks
 * the match.
 */
enum class LevelIcon(val iconResId: Int, val key: String?) {
    /**
     * START is the lower bound of TOPICS, so moving it or inserting a constant above it changes
     * which constants EnumSet.range(START, ESP_10_03) includes.
     */
    START(R.drawable.ic_start_illustration, "ic_start_illustration"),
    FIRST_STEPS(R.drawable.ic_first_steps_illustration, "ic_first_steps_illustration"),
    INTRODUCTION(R.drawable.ic_introduction_illustration, "ic_introduction_illustration"),
    INTRODUCTION_1(R.drawable.ic_introduction_illustration_1, "ic_introduction_illustration_1"),
    FAMILY(R.drawable.ic_family_illustration, "ic_family_illustration"),
    ABOUT_ME(R.drawable.ic_about_me_illustration, "ic_about_me_illustration"),
    MY_HOME(R.drawable.ic_home_illustration, "ic_home_illustration"),
    WORK(R.drawable.ic_work_illustration, "ic_work_illustration"),
    TRAVEL_1(R.drawable.ic_travel_illustration_1, "ic_travel_illustration_1"),
    HOLIDAY(R.drawable.ic_holiday_illustration, "ic_holiday_illustration"),
    SELFIE(R.drawable.ic_selfie_illustration, "ic_selfie_illustration"),
    FASHION(R.drawable.ic_fashion_illustration, "ic_fashion_illustration"),
    EATING(R.drawable.ic_eating_illustration, "ic_eating_illustration"),
    WEATHER(R.drawable.ic_weather_illustration, "ic_weather_illustration"),
    DIRECTIONS(R.drawable.ic_directions_illustration, "ic_directions_illustration"),
    HEALTH(R.drawable.ic_health_illustration, "ic_health_illustration"),
    WORK_TIME(R.drawable.ic_8_hours_work_illustration, "ic_8_hours_work_illustration"),
    WEALTH(R.drawable.ic_wealth_illustration, "ic_wealth_illustration"),
    MONEY(R.drawable.ic_money_illustration, "ic_money_illustration"),
    HOLIDAY_ISLAND(R.drawable.ic_holiday_island_4_illustration, "ic_holiday_island_4_illustration"),
    SCHOOL(R.drawable.ic_school_illustration, "ic_school_illustration"),
    READING(R.drawable.ic_reading_illustration, "ic_reading_illustration"),
    TV(R.drawable.ic_tv_illustration, "ic_tv_illustration"),
    MUSCLES(R.drawable.ic_muscles_illustration, "ic_muscles_illustration"),
    BROTHERS(R.drawable.ic_brothers_illustration, "ic_brothers_illustration"),
    CONCERT(R.drawable.ic_concert_illustration, "ic_concert_illustration"),
    BUS(R.drawable.ic_bus_illustration, "ic_bus_illustration"),
    GADGETS(R.drawable.ic_gadgets_illustration, "ic_gadgets_illustration"),
    BUSINESS(R.drawable.ic_business_illustration, "ic_business_illustration"),
    MY_HOUSE(R.drawable.ic_my_house_illustration, "ic_my_house_illustration"),
    RESTAURANT(R.drawable.ic_restaurant_illustration, "ic_restaurant_illustration"),
    THE_EARTH(R.drawable.ic_earth_illustration, "ic_earth_illustration"),
    WRITING(R.drawable.ic_writing_illustration, "ic_writing_illustration"),
    URBAN_LIFE(R.drawable.ic_urban_life_illustration, "ic_urban_life_illustration"),
    FUN(R.drawable.ic_fun_illustration, "ic_fun_illustration"),
    EAT_RIGHT(R.drawable.ic_eat_right_illustration, "ic_eat_right_illustration"),
    ADRENALINE(R.drawable.ic_adrenalin_illustration, "ic_adrenalin_illustration"),
    ONLINE(R.drawable.ic_omline_illustration, "ic_omline_illustration"),
    DREAM_HOLIDAY(R.drawable.ic_dream_holiday_illustration, "ic_dream_holiday_illustration"),
    PARTY(R.drawable.ic_party_illustration, "ic_party_illustration"),
    CHILDHOOD(R.drawable.ic_childhood_illustration, "ic_childhood_illustration"),
    RUMORS(R.drawable.ic_rumors_illustration, "ic_rumors_illustration"),
    EMBARRASSED(R.drawable.ic_embarrassed_illustration, "ic_embarrassed_illustration"),
    ENGLISH(R.drawable.ic_english_illustration, "ic_english_illustration"),
    GOALS(R.drawable.ic_goals_illustration, "ic_goals_illustration"),
    BOOKWORM(R.drawable.ic_bookworm_illustration, "ic_bookworm_illustration"),
    INNOCENT(R.drawable.ic_innocent_illustration, "ic_innocent_illustration"),
    HEALING(R.drawable.ic_healing_illustration, "ic_healing_illustration"),
    CLOTHES(R.drawable.ic_clothes_illustration, "ic_clothes_illustration"),
    I_LOVE_HER(R.drawable.ic_i_love_her_illustration, "ic_i_love_her_illustration"),
    BRANDS(R.drawable.ic_brands_illustration, "ic_brands_illustration"),
    MARRIAGE(R.drawable.ic_marriage_illustration, "ic_marriage_illustration"),
    PICASSO(R.drawable.ic_picasso_illustration, "ic_picasso_illustration"),
    PRESENTATION(R.drawable.ic_presentation_illustration, "ic_presentation_illustration"),
    THE_BOSS(R.drawable.ic_the_boss_illustration, "ic_the_boss_illustration"),
    TRAVEL(R.drawable.ic_travel_illustration, "ic_travel_illustration"),
    AMBULANCE(R.drawable.ic_ambulance_illustration, "ic_ambulance_illustration"),
    STAND_UP(R.drawable.ic_stand_up_illustration, "ic_stand_up_illustration"),
    CAR(R.drawable.ic_car_illustration, "ic_car_illustration"),
    FEARS(R.drawable.ic_fears_illustration, "ic_fears_illustration"),
    STRESSFUL(R.drawable.ic_stressful_illustration, "ic_stressful_illustration"),
    OUR_FUTURE(R.drawable.ic_our_future_illustration, "ic_our_future_illustration"),
    DECIDED(R.drawable.ic_deceided_illustration, "ic_deceided_illustration"),
    HELPFUL(R.drawable.ic_helpful_illustration, "ic_helpful_illustration"),
    WORK_TIME_2(R.drawable.ic_8_hours_work_v02_illustration, "ic_8_hours_work_v02_illustration"),
    BACK_TO_SCHOOL(R.drawable.ic_back_to_school_illustration, "ic_back_to_school_illustration"),
    CITY_LIFE(R.drawable.ic_city_life_illustration, "ic_city_life_illustration"),
    DID_YOU_KNOW(R.drawable.ic_did_you_know_illustration, "ic_did_you_know_illustration"),
    FAMILY_VACATION(R.drawable.ic_family_vacation_illustration, "ic_family_vacation_illustration"),
    FOODS(R.drawable.ic_foods_illustration, "ic_foods_illustration"),
    HOLIDAYS(R.drawable.ic_holidays_illustration, "ic_holidays_illustration"),
    HUNGER(R.drawable.ic_hunger_illustration, "ic_hunger_illustration"),
    INTERESTING_FACTS_1(R.drawable.ic_interesting_facts_v01_illustration, "ic_interesting_facts_v01_illustration"),
    INTERESTING_FACTS_2(R.drawable.ic_interesting_facts_v02_illustration, "ic_interesting_facts_v02_illustration"),
    INTERESTING_FACTS_3(R.drawable.ic_interesting_facts_v03_illustration, "ic_interesting_facts_v03_illustration"),
    NUMBERS(R.drawable.ic_numbers_illustration, "ic_numbers_illustration"),
    PASSING_TIME(R.drawable.ic_passing_time_illustration, "ic_passing_time_illustration"),
    SERVICES(R.drawable.ic_services_illustration, "ic_services_illustration"),
    SHOP(R.drawable.ic_shop_illustration, "ic_shop_illustration"),
    SOCIAL_NETWORK(R.drawable.ic_social_network_illustration, "ic_social_network_illustration"),
    SPANIARDS_AROUND_THE_WORLD(R.drawable.ic_spaniards_around_the_world_illustration, "ic_spaniards_around_the_world_illustration"),
    THE_RHYTHMS_OF_LIFE(R.drawable.ic_the_rhythms_of_life_illustration, "ic_the_rhythms_of_life_illustration"),
    TODAYS_NEWS(R.drawable.ic_todays_news_illustration, "ic_todays_news_illustration"),
    WEEKDAYS(R.drawable.ic_weekdays_illustration, "ic_weekdays_illustration"),
    WHERE_ARE_YOU_GOING(R.drawable.ic_where_are_yougoing_illustration, "ic_where_are_yougoing_illustration"),
    /**
     * YOU_KNOW_THAT ends the general topic illustrations. The blank line below is only visual, and
     * the ESP_ block that follows is still inside the TOPICS range.
     */
    YOU_KNOW_THAT(R.drawable.ic_you_know_that_illustration, "ic_you_know_that_illustration"),

    /**
     * The ESP_ block finishes the topic range, and ESP_10_03 is its upper bound. A new topic
     * illustration added after ESP_10_03, for example next to BONUS, would fall outside TOPICS.
     */
    ESP_01_01(R.drawable.esp01bus_leadership_illustration, "esp01bus_leadership_illustration"),
    ESP_01_02(R.drawable.esp01bus_investments_illustration, "esp01bus_investments_illustration"),
    ESP_01_03(R.drawable.esp01bus_digital_illustration, "esp01bus_digital_illustration"),
    ESP_02_01(R.drawable.esp02med_anatomy_illustration, "esp02med_anatomy_illustration"),
    ESP_02_02(R.drawable.esp02med_general_illustration, "esp02med_general_illustration"),
    ESP_02_03(R.drawable.esp02med_medications_illustration, "esp02med_medications_illustration"),
    ESP_02_04(R.drawable.esp02med_patient_illustration, "esp02med_patient_illustration"),
    ESP_03_01(R.drawable.esp03leg_property_illustration, "esp03leg_property_illustration"),
    ESP_03_02(R.drawable.esp03leg_criminal_illustration, "esp03leg_criminal_illustration"),
    ESP_03_03(R.drawable.esp03leg_administrative_illustration, "esp03leg_administrative_illustration"),
    ESP_03_04(R.drawable.esp03leg_international_illustration, "esp03leg_international_illustration"),
    ESP_04_01(R.drawable.esp04aca_educational_illustration, "esp04aca_educational_illustration"),
    ESP_04_02(R.drawable.esp04aca_academic_vocabulary_illustration, "esp04aca_academic_vocabulary_illustration"),
    ESP_04_03(R.drawable.esp04aca_academic_events_illustration, "esp04aca_academic_events_illustration"),
    ESP_05_01(R.drawable.esp05tou_tourism_illustration, "esp05tou_tourism_illustration"),
    ESP_05_02(R.drawable.esp05tou_hotel_illustration, "esp05tou_hotel_illustration"),
    ESP_05_03(R.drawable.esp05tou_travel_illustration, "esp05tou_travel_illustration"),
    ESP_06_01(R.drawable.esp06it_computer_illustration, "esp06it_computer_illustration"),
    ESP_06_02(R.drawable.esp06it_network_illustration, "esp06it_network_illustration"),
    ESP_06_03(R.drawable.esp06it_programming_illustration, "esp06it_programming_illustration"),
    ESP_06_04(R.drawable.esp06it_data_illustration, "esp06it_data_illustration"),
    ESP_07_01(R.drawable.esp07tec_mathematics_illustration, "esp07tec_mathematics_illustration"),
    ESP_07_02(R.drawable.esp07tec_measuring_illustration, "esp07tec_measuring_illustration"),
    ESP_07_03(R.drawable.esp07tec_mechanical_illustration, "esp07tec_mechanical_illustration"),
    ESP_07_04(R.drawable.esp07tec_smart_illustration, "esp07tec_smart_illustration"),
    ESP_08_01(R.drawable.esp08cat_basics_illustration, "esp08cat_basics_illustration"),
    ESP_08_02(R.drawable.esp08cat_raw_illustration, "esp08cat_raw_illustration"),
    ESP_08_03(R.drawable.esp08cat_essential_illustration, "esp08cat_essential_illustration"),
    ESP_09_01(R.drawable.esp09eng_structural_illustration, "esp09eng_structural_illustration"),
    ESP_09_02(R.drawable.esp09eng_thermodynamics_illustration, "esp09eng_thermodynamics_illustration"),
    ESP_09_03(R.drawable.esp09eng_power_illustration, "esp09eng_power_illustration"),
    ESP_10_01(R.drawable.esp10vet_animal_illustration, "esp10vet_animal_illustration"),
    ESP_10_02(R.drawable.esp10vet_veterinary_illustration, "esp10vet_veterinary_illustration"),
    ESP_10_03(R.drawable.esp10vet_medical_illustration, "esp10vet_medical_illustration"),

    /**
     * BONUS sits between the two ranges, so it is in neither TOPICS nor FALLBACKS, and it has no
     * key.
     */
    BONUS(R.drawable.ic_bonus_illustration, null),
    /**
     * The fallback constants give their drawable as an integer literal rather than an R.drawable
     * field, and they have no key. They are told apart only by iconResId and by their position
     * within the FALLBACKS range.
     */
    FALLBACK_0(2131232049, null),
    FALLBACK_1(2131232050, null),
    FALLBACK_2(2131232054, null),
    FALLBACK_3(2131232055, null),
    FALLBACK_4(2131232056, null),
    FALLBACK_5(2131232057, null),
    FALLBACK_6(2131232058, null),
    FALLBACK_7(2131232059, null),
    FALLBACK_8(2131232060, null),
    FALLBACK_9(2131232061, null),
    FALLBACK_10(2131232051, null),
    FALLBACK_11(2131232052, null),
    FALLBACK_12(2131232053, null),

    /**
     * The semicolon closes the constant list; Kotlin requires it before an enum body that declares
     * members, here the companion object.
     */
    ;

    companion object {
        @JvmField
        val TOPICS: EnumSet<LevelIcon> = EnumSet.range(START, ESP_10_03)

        /**
         * FALLBACKS holds the 13 constants FALLBACK_0 through FALLBACK_12. An EnumSet iterates in
         * ordinal order, so taking position i of FALLBACKS.toList() gives FALLBACK_i for each i
         * from 0 to 12; for example, index 10 yields FALLBACK_10.
         */
        @JvmField
        val FALLBACKS: EnumSet<LevelIcon> = EnumSet.range(FALLBACK_0, FALLBACK_12)
    }
}
