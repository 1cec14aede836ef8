/*
 * Maps the app's layout resource ids to data-binding classes, so the data binding runtime can
 * build a binding object for a view it has inflated. A layout id first goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a layout number from 1 to 197. getDataBinder then picks a group of
 * fifty from that number. Inside that group's switch it checks that the root view's tag equals the
 * expected "layout/<name>_0" string before constructing the binding; numbers 1 to 50 are resolved
 * in getDataBinderForLayoutTag and the rest inline. getLayoutId runs the reverse path, from tag to
 * layout id, through InnerLayoutIdLookup, and convertBrIdToString names bindable property ids
 * through InnerBrLookup. The tables are static and filled once per class load, so every instance
 * and every call reads the same data.
 */
package com.belriria.student;

import util.FormatHelper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/* left out: binding class not in the project (README) --
import binding.ActivityDebugBinding;
import binding.ActivityFullScreenBlockerBinding;
-- */
import binding.ActivityInstitutionalUserBinding;
import binding.ActivityExpressionListBinding;
import binding.ActivityOnboardingBinding;
import binding.ExpressionListBinding;
import binding.PracticeBinding;
import app.ui.binding.PracticeBindingImpl;
import binding.ActivitySearchLessonsBinding;
import binding.ActivityShopBinding;
/* left out: binding class not in the project (README) --
import binding.ActivityWebViewBinding;
-- */
import binding.AnswerItemBinding;
import binding.AnswerItemViewBinding;
import binding.AnswersViewBinding;
import binding.AppRatingBinding;
/* left out: binding class not in the project (README) --
-- */
import app.ui.binding.ChatbotMessageBinding;
import app.ui.binding.ChoiceDialogBinding;
/* left out: binding class not in the project (README) --
import binding.CompactAuthenticationButtonBinding;
-- */
import app.ui.binding.DashboardBinding;
import binding.DiscountCouponBinding;
import app.ui.binding.ClassroomActivityBinding;
import binding.DragAndDropItemBinding;
import app.ui.binding.DragHandleBinding;
import app.ui.binding.DropdownNotificationHudBinding;
/* left out: binding class not in the project (README) --
import binding.ExpressionFavouriteViewBinding;
-- */
import app.ui.binding.ExpressionItemBindingImpl;
import app.ui.binding.FillTheGapBinding;
/* left out: binding class not in the project (README) --
import binding.FlashCardBinding;
import binding.FooterSalesCardBinding;
-- */
import binding.FooterStudyPlanBinding;
import binding.FragmentAssignmentsBinding;
import binding.FragmentBlanksBinding;
import binding.FragmentChatBotBinding;
import binding.FragmentClassroomClassListBinding;
import binding.FragmentClassroomJoinBinding;
import binding.FragmentClassroomLeaveBinding;
import app.ui.binding.ClassroomMenuBinding;
import databinding.ConsentModeSettingsBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentConversationGuideBinding;
import binding.FragmentConversationSpeedBinding;
-- */
import binding.FragmentDebugBinding;
import binding.FragmentDiscountSuccessBinding;
import binding.FragmentDktOffboardingBinding;
import binding.FragmentDragAndDropBinding;
import binding.FragmentExpressionBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentExpressionListBinding;
-- */
import binding.FragmentFamilyProductInfoBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentFlashCardBinding;
-- */
import binding.FragmentFlashCardBottomSheetBinding;
import binding.FragmentFlashCardsPagerBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentImageDescriptorBinding;
import binding.FragmentInAppMessageBinding;
-- */
import binding.FragmentInfoBinding;
import binding.FragmentInstitutionalLoginBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentLanguageCorrectionBinding;
import binding.FragmentLessonIntroBinding;
import binding.FragmentLessonLoadingBinding;
import binding.FragmentLessonMenuBinding;
import binding.FragmentLessonResultSummaryBinding;
import binding.FragmentLessonTranscriptBinding;
-- */
import binding.FragmentMatchThePairsBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentMemoryExerciseBinding;
-- */
import binding.FragmentMicrophonePermissionBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentOddOneOutBinding;
-- */
import binding.FragmentOnboardingItemBinding;
import binding.FragmentOnboardingItemsContainerBinding;
import binding.FragmentPictureFinderBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentPracticeBinding;
-- */
import binding.FragmentPracticeExpressionsBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentPracticeLessonsBinding;
-- */
import binding.FragmentPriceCommunicationBinding;
import databinding.ProDetailsBinding;
import databinding.SettingsBinding;
import binding.FragmentSettingsBinding;
import binding.FragmentProWelcomeBinding;
import binding.FragmentPronunciationBinding;
import binding.FragmentSalesBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentSearchLessonsBinding;
-- */
import bindings.ShopBinding;
import binding.FragmentSingleChoiceBinding;
import bindings.StoreErrorBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentStoryIntroBinding;
-- */
import binding.FragmentStudyPlanBinding;
import bindings.TrialExplainerBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentUiModeSwitcherBinding;
-- */
import binding.FragmentUpdateVersionBinding;
import binding.FragmentUserProgressSummaryBinding;
/* left out: binding class not in the project (README) --
import binding.FragmentWelcomeBinding;
-- */
import binding.FragmentWordPuzzleBinding;
import binding.FragmentYoutubeChooserBinding;
/* left out: binding class not in the project (README) --
import binding.FullScreenLoadingBinding;
import binding.GradientBadgeBinding;
import binding.HeaderSalesCardBinding;
-- */
import binding.HeaderStudyPlanBinding;
import app.ui.binding.HudShimmerBinding;
import app.ui.binding.ImageWithShimmerBinding;
import app.ui.binding.InputFieldBinding;
import binding.ItemAnswerCardBinding;
/* left out: binding class not in the project (README) --
import binding.ItemAssignmentEmptyBinding;
import binding.ItemAssignmentGroupHeaderBinding;
import binding.ItemAssignmentGroupHeaderShimmerBinding;
import binding.ItemAssignmentTagBinding;
import binding.ItemAuthenticationButtonBinding;
-- */
import app.ui.binding.BotExerciseBinding;
/* left out: binding class not in the project (README) --
import binding.ItemChatbotExpressionBinding;
import binding.ItemChatbotGoalBinding;
-- */
import binding.ItemChatbotHelpPlaceholderBinding;
import app.ui.binding.TextMessageBinding;
import app.ui.binding.ImageMessageBinding;
import app.ui.binding.ChatStateBinding;
import app.ui.binding.SituationSummaryBinding;
import app.ui.binding.TypingBinding;
import app.ui.binding.UserMessageBinding;
import binding.ItemClassroomClassBinding;
import binding.ItemClassroomClassShimmerBinding;
import binding.ItemClassroomJoinButtonBinding;
import binding.ItemClassroomMenuBinding;
/* left out: binding class not in the project (README) --
import binding.ItemConversationGroupBinding;
import binding.ItemConversationGroupShimmerBinding;
import binding.ItemConversationGuideBinding;
-- */
import databinding.ItemConversationSpeedBinding;
/* left out: binding class not in the project (README) --
import binding.ItemDebugLessonBinding;
import binding.ItemDividerBinding;
import binding.ItemExerciseMessageOptionBinding;
import binding.ItemExerciseMessageTitleBinding;
import binding.ItemExpressionCategoryBinding;
import binding.ItemExpressionCategoryShimmerBinding;
import binding.ItemExpressionDividerBinding;
import binding.ItemExpressionEmptyBinding;
import binding.ItemExpressionLoadingBinding;
import binding.ItemExpressionShimmerBinding;
import binding.ItemFunUpdateBinding;
import binding.ItemImpressumBinding;
-- */
import app.ui.binding.ItemLearningProgressBinding;
import binding.ItemLevelDropdownBinding;
import binding.ItemLessonBinding;
import binding.ItemLessonShimmerBinding;
import binding.ItemLevelContentHeaderBinding;
/* left out: binding class not in the project (README) --
import binding.ItemLessonContentHeaderBinding;
import binding.ItemLessonContentTextBinding;
import binding.ItemLessonEmptyBinding;
import binding.ItemLessonGroupBinding;
import binding.ItemLessonGroupShimmerBinding;
import binding.ItemLessonLoadingBinding;
import binding.ItemLevelContentHeaderShimmerBinding;
import binding.ItemMemoryCardBinding;
import binding.ItemMemoryImageSolutionBinding;
import binding.ItemMemoryTranslateSolutionBinding;
import binding.ItemNextLevelBinding;
import binding.ItemOddOneOutAnswerCardBinding;
-- */
import binding.ItemOnboardingHeaderBinding;
/* left out: binding class not in the project (README) --
import binding.ItemProFeatureBinding;
-- */
import binding.ItemQuestionCardBinding;
/* left out: binding class not in the project (README) --
import binding.ItemSalesCardBinding;
import binding.ItemSalesProFeatureBinding;
-- */
import app.ui.binding.ItemSelectableBinding;
import binding.ItemSelectableShimmerBinding;
/* left out: binding class not in the project (README) --
import binding.ItemSettingsAuthenticationBinding;
import binding.ItemSettingsHeaderBinding;
import binding.ItemSettingsListBinding;
import binding.ItemShopFaqBinding;
import binding.ItemShopHeaderLayoutBinding;
import binding.ItemShopProductBinding;
import binding.ItemShopSupportBinding;
-- */
import binding.ItemStudyPlanBinding;
import app.ui.binding.ItemSupportBinding;
/* left out: binding class not in the project (README) --
import binding.ItemTrialExplainerBinding;
-- */
import app.ui.binding.LanguageChooserBinding;
import app.ui.binding.LearnBinding;
import app.ui.binding.LearnTabsShimmerBinding;
import app.ui.binding.LessonContentBinding;
import app.ui.binding.LessonFragmentBinding;
import databinding.LessonItemContainerBinding;
import app.ui.binding.LoadingButtonBinding;
import binding.MatchThePairsItemBinding;
import app.ui.binding.OnboardingCtaBinding;
import app.ui.binding.PlacementTestBinding;
import app.ui.binding.PlayerControlsBinding;
import app.ui.binding.TableBinding;
import app.ui.binding.TableCellBinding;
/* left out: binding class not in the project (README) --
import binding.PracticeExpressionCounterBinding;
-- */
import binding.PracticeVocabularyStrengthHeaderBinding;
import binding.ProCardBinding;
import app.ui.binding.ProgressCardBinding;
import app.ui.binding.RecyclerButtonBinding;
import app.ui.binding.ReviewBindingImpl;
/* left out: binding class not in the project (README) --
import app.ui.binding.SalesPurchaseBinding;
import binding.SalesTextShimmerBinding;
import binding.SearchButtonBinding;
-- */
import app.ui.binding.SpeechInputBinding;
import app.ui.binding.StatusItemBinding;
import app.ui.binding.StyledLabelBinding;
import app.ui.binding.TermsAndConditionsBinding;
import app.ui.binding.ThirdPartyLoginBinding;
import app.ui.binding.TimerViewBinding;
import app.ui.binding.TitledCheckboxBinding;
/* left out: binding class not in the project (README) --
import binding.TooltipContentViewBinding;
-- */
import app.ui.binding.UserInfoHeaderBinding;
import app.ui.binding.YoutubePlayerViewBinding;
import binding.ActivityDashboardBinding;

/**
 * Extends the data binding library's DataBinderMapper, whose overridden methods below are the
 * entry points. The class keeps no instance state, so one instance can serve any number of
 * lookups. Adding a layout takes four places that must agree: a LAYOUT_ constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP entry, its InnerLayoutIdLookup entry, and a case in the switch of the
 * group that (number - 1) / 50 selects. A case put in the switch of a lower group than its
 * number's own is never reached, because dispatch jumps straight to the number's group.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Layout numbers run densely from 1 to 197 so that (number - 1) / 50 splits them into four
    * groups: 1..50, 51..100, 101..150 and 151..197. Zero is never used as a number.
    * SparseIntArray.get returns 0 for a layout id it does not hold, and both getDataBinder
    * overloads read a result of 0 or less as a layout this mapper does not know.
    */
   private static final int LAYOUT_ACTIVITYCLASSROOM = 1;
   private static final int LAYOUT_ACTIVITYDASHBOARD = 2;
   private static final int LAYOUT_ACTIVITYDEBUG = 3;
   private static final int LAYOUT_ACTIVITYEXPRESSIONLIST = 4;
   private static final int LAYOUT_ACTIVITYFULLSCREENBLOCKER = 5;
   private static final int LAYOUT_ACTIVITYINSTITUTIONALUSER = 6;
   private static final int LAYOUT_ACTIVITYLESSON = 7;
   private static final int LAYOUT_ACTIVITYONBOARDING = 8;
   private static final int LAYOUT_ACTIVITYSEARCHLESSONS = 9;
   private static final int LAYOUT_ACTIVITYSETTINGS = 10;
   private static final int LAYOUT_ACTIVITYSHOP = 11;
   private static final int LAYOUT_ACTIVITYWEBVIEW = 12;
   private static final int LAYOUT_ANSWERITEM = 13;
   private static final int LAYOUT_ANSWERITEMVIEW = 14;
   private static final int LAYOUT_ANSWERSVIEW = 15;
   private static final int LAYOUT_APPRATING = 16;
   private static final int LAYOUT_AUDIOPLAYERVIEW = 17;
   private static final int LAYOUT_AUTHENTICATIONBUTTON = 18;
   private static final int LAYOUT_COMPACTAUTHENTICATIONBUTTON = 19;
   private static final int LAYOUT_DISCOUNTCOUPON = 20;
   private static final int LAYOUT_DRAGANDDROPITEM = 21;
   private static final int LAYOUT_DRAGHANDLE = 22;
   private static final int LAYOUT_DROPDOWNNOTIFICATIONHUD = 23;
   private static final int LAYOUT_EXPRESSIONFAVOURITEVIEW = 24;
   private static final int LAYOUT_FLASHCARD = 25;
   private static final int LAYOUT_FOOTERSALESCARD = 26;
   private static final int LAYOUT_FOOTERSTUDYPLAN = 27;
   private static final int LAYOUT_FRAGMENTASSIGNMENTS = 28;
   private static final int LAYOUT_FRAGMENTBLANKS = 29;
   private static final int LAYOUT_FRAGMENTCHATBOT = 30;
   private static final int LAYOUT_FRAGMENTCHOICE = 31;
   private static final int LAYOUT_FRAGMENTCLASSROOMCLASSLIST = 32;
   private static final int LAYOUT_FRAGMENTCLASSROOMJOIN = 33;
   private static final int LAYOUT_FRAGMENTCLASSROOMLEAVE = 34;
   private static final int LAYOUT_FRAGMENTCLASSROOMMENU = 35;
   private static final int LAYOUT_FRAGMENTCONSENTMODESETTINGS = 36;
   private static final int LAYOUT_FRAGMENTCONVERSATIONGUIDE = 37;
   private static final int LAYOUT_FRAGMENTCONVERSATIONSPEED = 38;
   private static final int LAYOUT_FRAGMENTDEBUG = 39;
   private static final int LAYOUT_FRAGMENTDEBUGLESSONS = 40;
   private static final int LAYOUT_FRAGMENTDISCOUNTSUCCESS = 41;
   private static final int LAYOUT_FRAGMENTDKTOFFBOARDING = 42;
   private static final int LAYOUT_FRAGMENTDRAGANDDROP = 43;
   private static final int LAYOUT_FRAGMENTEXPRESSION = 44;
   private static final int LAYOUT_FRAGMENTEXPRESSIONLIST = 45;
   private static final int LAYOUT_FRAGMENTFAMILYPRODUCTINFO = 46;
   private static final int LAYOUT_FRAGMENTFILLTHEGAP = 47;
   private static final int LAYOUT_FRAGMENTFLASHCARD = 48;
   private static final int LAYOUT_FRAGMENTFLASHCARDBOTTOMSHEET = 49;
   private static final int LAYOUT_FRAGMENTFLASHCARDSPAGER = 50;
   private static final int LAYOUT_FRAGMENTIMAGEDESCRIPTOR = 51;
   private static final int LAYOUT_FRAGMENTINAPPMESSAGE = 52;
   private static final int LAYOUT_FRAGMENTINFO = 53;
   private static final int LAYOUT_FRAGMENTINSTITUTIONALLOGIN = 54;
   private static final int LAYOUT_FRAGMENTLANGUAGECHOOSER = 55;
   private static final int LAYOUT_FRAGMENTLANGUAGECORRECTION = 56;
   private static final int LAYOUT_FRAGMENTLEARN = 57;
   private static final int LAYOUT_FRAGMENTLEAVEREVIEW = 58;
   private static final int LAYOUT_FRAGMENTLESSONCONTENT = 59;
   private static final int LAYOUT_FRAGMENTLESSONINTRO = 60;
   private static final int LAYOUT_FRAGMENTLESSONITEMCONTAINER = 61;
   private static final int LAYOUT_FRAGMENTLESSONLOADING = 62;
   private static final int LAYOUT_FRAGMENTLESSONMENU = 63;
   private static final int LAYOUT_FRAGMENTLESSONRESULTSUMMARY = 64;
   private static final int LAYOUT_FRAGMENTLESSONTRANSCRIPT = 65;
   private static final int LAYOUT_FRAGMENTLEVELCHOOSER = 66;
   private static final int LAYOUT_FRAGMENTMATCHTHEPAIRS = 67;
   private static final int LAYOUT_FRAGMENTMEMORYEXERCISE = 68;
   private static final int LAYOUT_FRAGMENTMICROPHONEPERMISSION = 69;
   private static final int LAYOUT_FRAGMENTODDONEOUT = 70;
   private static final int LAYOUT_FRAGMENTONBOARDINGITEM = 71;
   private static final int LAYOUT_FRAGMENTONBOARDINGITEMSCONTAINER = 72;
   private static final int LAYOUT_FRAGMENTONBOARDINGSALES = 73;
   private static final int LAYOUT_FRAGMENTPICTUREFINDER = 74;
   private static final int LAYOUT_FRAGMENTPRACTICE = 75;
   private static final int LAYOUT_FRAGMENTPRACTICEEXPRESSIONS = 76;
   private static final int LAYOUT_FRAGMENTPRACTICELESSONS = 77;
   private static final int LAYOUT_FRAGMENTPRICECOMMUNICATION = 78;
   private static final int LAYOUT_FRAGMENTPRODETAILS = 79;
   /**
    * LAYOUT_FRAGMENTPROFILE is 81 and LAYOUT_FRAGMENTPROWELCOME is 80, although they are declared
    * in the other order. The numbers follow the ascending layout ids in the static block:
    * 2131558546 maps to 80 and 2131558547 to 81. Switch cases match by value, so the declaration
    * order changes nothing, and both numbers stay in group 1 since (80 - 1) / 50 = (81 - 1) / 50 =
    * 1.
    */
   private static final int LAYOUT_FRAGMENTPROFILE = 81;
   private static final int LAYOUT_FRAGMENTPROWELCOME = 80;
   private static final int LAYOUT_FRAGMENTPRONUNCIATION = 82;
   private static final int LAYOUT_FRAGMENTSALES = 83;
   private static final int LAYOUT_FRAGMENTSEARCHLESSONS = 84;
   private static final int LAYOUT_FRAGMENTSETTINGS = 85;
   private static final int LAYOUT_FRAGMENTSHOP = 86;
   private static final int LAYOUT_FRAGMENTSINGLECHOICE = 87;
   private static final int LAYOUT_FRAGMENTSTOREERROR = 88;
   private static final int LAYOUT_FRAGMENTSTORYINTRO = 89;
   private static final int LAYOUT_FRAGMENTSTUDYPLAN = 90;
   private static final int LAYOUT_FRAGMENTTERMSANDCONDITIONS = 91;
   private static final int LAYOUT_FRAGMENTTHIRDPARTYLOGIN = 92;
   private static final int LAYOUT_FRAGMENTTRIALEXPLAINER = 93;
   private static final int LAYOUT_FRAGMENTUIMODESWITCHER = 94;
   private static final int LAYOUT_FRAGMENTUPDATEVERSION = 95;
   private static final int LAYOUT_FRAGMENTUSERPROGRESSSUMMARY = 96;
   private static final int LAYOUT_FRAGMENTWELCOME = 97;
   private static final int LAYOUT_FRAGMENTWORDPUZZLE = 98;
   private static final int LAYOUT_FRAGMENTYOUTUBECHOOSER = 99;
   private static final int LAYOUT_FULLSCREENLOADING = 100;
   private static final int LAYOUT_GRADIENTBADGE = 101;
   private static final int LAYOUT_HEADERSALESCARD = 102;
   private static final int LAYOUT_HEADERSTUDYPLAN = 103;
   private static final int LAYOUT_HUDSHIMMER = 104;
   private static final int LAYOUT_IMAGEWITHSHIMMER = 105;
   private static final int LAYOUT_ITEMANSWERCARD = 106;
   private static final int LAYOUT_ITEMAPPFEEDBACK = 107;
   private static final int LAYOUT_ITEMASSIGNMENTEMPTY = 108;
   private static final int LAYOUT_ITEMASSIGNMENTGROUPHEADER = 109;
   private static final int LAYOUT_ITEMASSIGNMENTGROUPHEADERSHIMMER = 110;
   private static final int LAYOUT_ITEMASSIGNMENTTAG = 111;
   private static final int LAYOUT_ITEMAUTHENTICATIONBUTTON = 112;
   private static final int LAYOUT_ITEMCHATBOTEXERCISEMESSAGE = 113;
   private static final int LAYOUT_ITEMCHATBOTEXPRESSION = 114;
   private static final int LAYOUT_ITEMCHATBOTGOAL = 115;
   private static final int LAYOUT_ITEMCHATBOTHELPPLACEHOLDER = 116;
   private static final int LAYOUT_ITEMCHATBOTHELPTEXT = 117;
   private static final int LAYOUT_ITEMCHATBOTMESSAGE = 118;
   private static final int LAYOUT_ITEMCHATBOTMESSAGEIMAGE = 119;
   private static final int LAYOUT_ITEMCHATBOTREACHEDGOAL = 120;
   private static final int LAYOUT_ITEMCHATBOTSITUATIONSUMMARY = 121;
   private static final int LAYOUT_ITEMCHATBOTTYPING = 122;
   private static final int LAYOUT_ITEMCHATBOTUSERMESSAGE = 123;
   private static final int LAYOUT_ITEMCLASSROOMCLASS = 124;
   private static final int LAYOUT_ITEMCLASSROOMCLASSSHIMMER = 125;
   private static final int LAYOUT_ITEMCLASSROOMJOINBUTTON = 126;
   private static final int LAYOUT_ITEMCLASSROOMMENU = 127;
   private static final int LAYOUT_ITEMCONVERSATIONGROUP = 128;
   private static final int LAYOUT_ITEMCONVERSATIONGROUPSHIMMER = 129;
   private static final int LAYOUT_ITEMCONVERSATIONGUIDE = 130;
   private static final int LAYOUT_ITEMCONVERSATIONSPEED = 131;
   private static final int LAYOUT_ITEMDEBUGLESSON = 132;
   private static final int LAYOUT_ITEMDIVIDER = 133;
   private static final int LAYOUT_ITEMEXERCISEMESSAGEOPTION = 134;
   private static final int LAYOUT_ITEMEXERCISEMESSAGETITLE = 135;
   private static final int LAYOUT_ITEMEXPRESSION = 136;
   private static final int LAYOUT_ITEMEXPRESSIONCATEGORY = 137;
   private static final int LAYOUT_ITEMEXPRESSIONCATEGORYSHIMMER = 138;
   private static final int LAYOUT_ITEMEXPRESSIONDIVIDER = 139;
   private static final int LAYOUT_ITEMEXPRESSIONEMPTY = 140;
   private static final int LAYOUT_ITEMEXPRESSIONLOADING = 141;
   private static final int LAYOUT_ITEMEXPRESSIONSHIMMER = 142;
   private static final int LAYOUT_ITEMFUNUPDATE = 143;
   private static final int LAYOUT_ITEMIMPRESSUM = 144;
   private static final int LAYOUT_ITEMLEARNINGPROGRESS = 145;
   private static final int LAYOUT_ITEMLESSON = 146;
   private static final int LAYOUT_ITEMLESSONCONTENTHEADER = 147;
   private static final int LAYOUT_ITEMLESSONCONTENTTABLE = 148;
   private static final int LAYOUT_ITEMLESSONCONTENTTEXT = 149;
   private static final int LAYOUT_ITEMLESSONEMPTY = 150;
   private static final int LAYOUT_ITEMLESSONGROUP = 151;
   private static final int LAYOUT_ITEMLESSONGROUPSHIMMER = 152;
   private static final int LAYOUT_ITEMLESSONLOADING = 153;
   private static final int LAYOUT_ITEMLESSONSHIMMER = 154;
   private static final int LAYOUT_ITEMLEVELCONTENTHEADER = 155;
   private static final int LAYOUT_ITEMLEVELCONTENTHEADERSHIMMER = 156;
   private static final int LAYOUT_ITEMLEVELDROPDOWN = 157;
   private static final int LAYOUT_ITEMMEMORYCARD = 158;
   private static final int LAYOUT_ITEMMEMORYIMAGESOLUTION = 159;
   private static final int LAYOUT_ITEMMEMORYTRANSLATESOLUTION = 160;
   private static final int LAYOUT_ITEMNEXTLEVEL = 161;
   private static final int LAYOUT_ITEMODDONEOUTANSWERCARD = 162;
   private static final int LAYOUT_ITEMONBOARDINGCTA = 163;
   private static final int LAYOUT_ITEMONBOARDINGHEADER = 164;
   private static final int LAYOUT_ITEMPROFEATURE = 165;
   private static final int LAYOUT_ITEMQUESTIONCARD = 166;
   private static final int LAYOUT_ITEMSALESCARD = 167;
   private static final int LAYOUT_ITEMSALESPROFEATURE = 168;
   private static final int LAYOUT_ITEMSELECTABLE = 169;
   private static final int LAYOUT_ITEMSELECTABLESHIMMER = 170;
   private static final int LAYOUT_ITEMSETTINGSAUTHENTICATION = 171;
   private static final int LAYOUT_ITEMSETTINGSHEADER = 172;
   private static final int LAYOUT_ITEMSETTINGSLIST = 173;
   private static final int LAYOUT_ITEMSHOPFAQ = 174;
   private static final int LAYOUT_ITEMSHOPHEADERLAYOUT = 175;
   private static final int LAYOUT_ITEMSHOPPRODUCT = 176;
   private static final int LAYOUT_ITEMSHOPSUPPORT = 177;
   private static final int LAYOUT_ITEMSKILL = 178;
   private static final int LAYOUT_ITEMSTUDYPLAN = 179;
   private static final int LAYOUT_ITEMSUPPORT = 180;
   private static final int LAYOUT_ITEMTRIALEXPLAINER = 181;
   private static final int LAYOUT_LEARNTABSSHIMMER = 182;
   private static final int LAYOUT_LOADINGBUTTON = 183;
   private static final int LAYOUT_MATCHTHEPAIRSITEM = 184;
   private static final int LAYOUT_PRACTICEEXPRESSIONCOUNTER = 185;
   private static final int LAYOUT_PRACTICEVOCABULARYSTRENGTHHEADER = 186;
   private static final int LAYOUT_PROCARD = 187;
   private static final int LAYOUT_SALESTEXTSHIMMER = 188;
   private static final int LAYOUT_SEARCHBUTTON = 189;
   private static final int LAYOUT_TABLECELL = 190;
   private static final int LAYOUT_TIMERVIEW = 191;
   private static final int LAYOUT_TITLEDCHECKBOX = 192;
   private static final int LAYOUT_TOOLTIPCONTENTVIEW = 193;
   private static final int LAYOUT_USERINFOHEADER = 194;
   private static final int LAYOUT_USERINPUTVIEW = 195;
   private static final int LAYOUT_VALIDATIONINPUT = 196;
   private static final int LAYOUT_YOUTUBEPLAYERVIEW = 197;
   /**
    * Maps each layout resource id to its layout number, with one entry per LAYOUT_ constant, so
    * the initial capacity of 197 matches the entry count. SparseIntArray keeps its keys sorted and
    * searches them by binary search. A missing key yields 0 instead of throwing, and each
    * getDataBinder overload treats that as "not a layout of this mapper".
    */
   private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(197);

   static {
      // Runs once during class initialisation, before any static or instance method here can
      // execute, so no lookup ever sees a half-filled table. Ids rise in the same order as the
      // numbers, but they are not contiguous. Ids between listed ones, for example 2131558446
      // through 2131558464, have no entry and resolve to 0, which makes getDataBinder return null
      // for a view inflated from them.
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558428, LAYOUT_ACTIVITYCLASSROOM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558429, LAYOUT_ACTIVITYDASHBOARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558430, LAYOUT_ACTIVITYDEBUG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558431, LAYOUT_ACTIVITYEXPRESSIONLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558432, LAYOUT_ACTIVITYFULLSCREENBLOCKER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558433, LAYOUT_ACTIVITYINSTITUTIONALUSER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558434, LAYOUT_ACTIVITYLESSON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558435, LAYOUT_ACTIVITYONBOARDING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558436, LAYOUT_ACTIVITYSEARCHLESSONS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558437, LAYOUT_ACTIVITYSETTINGS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558438, LAYOUT_ACTIVITYSHOP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558439, LAYOUT_ACTIVITYWEBVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558440, LAYOUT_ANSWERITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558441, LAYOUT_ANSWERITEMVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558442, LAYOUT_ANSWERSVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558443, LAYOUT_APPRATING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558444, LAYOUT_AUDIOPLAYERVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558445, LAYOUT_AUTHENTICATIONBUTTON);
      // Number 19 directly follows 18 although its id, 2131558465, is twenty above 2131558445.
      // Numbers count entries, not ids, so a run of unlisted ids leaves no gap in the numbering
      // and no group boundary moves.
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558465, LAYOUT_COMPACTAUTHENTICATIONBUTTON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558484, LAYOUT_DISCOUNTCOUPON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558485, LAYOUT_DRAGANDDROPITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558486, LAYOUT_DRAGHANDLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558487, LAYOUT_DROPDOWNNOTIFICATIONHUD);
      // Ids 2131558488 and 2131558490 sit between listed ids but have no entry. A view inflated
      // from either one gets null from getDataBinder at the number check, before its tag is even
      // read.
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558489, LAYOUT_EXPRESSIONFAVOURITEVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558491, LAYOUT_FLASHCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558492, LAYOUT_FOOTERSALESCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558493, LAYOUT_FOOTERSTUDYPLAN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558494, LAYOUT_FRAGMENTASSIGNMENTS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558495, LAYOUT_FRAGMENTBLANKS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558496, LAYOUT_FRAGMENTCHATBOT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558497, LAYOUT_FRAGMENTCHOICE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558498, LAYOUT_FRAGMENTCLASSROOMCLASSLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558499, LAYOUT_FRAGMENTCLASSROOMJOIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558500, LAYOUT_FRAGMENTCLASSROOMLEAVE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558501, LAYOUT_FRAGMENTCLASSROOMMENU);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558502, LAYOUT_FRAGMENTCONSENTMODESETTINGS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558503, LAYOUT_FRAGMENTCONVERSATIONGUIDE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558504, LAYOUT_FRAGMENTCONVERSATIONSPEED);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558505, LAYOUT_FRAGMENTDEBUG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558506, LAYOUT_FRAGMENTDEBUGLESSONS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558507, LAYOUT_FRAGMENTDISCOUNTSUCCESS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558508, LAYOUT_FRAGMENTDKTOFFBOARDING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558509, LAYOUT_FRAGMENTDRAGANDDROP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558510, LAYOUT_FRAGMENTEXPRESSION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558511, LAYOUT_FRAGMENTEXPRESSIONLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558512, LAYOUT_FRAGMENTFAMILYPRODUCTINFO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558513, LAYOUT_FRAGMENTFILLTHEGAP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558514, LAYOUT_FRAGMENTFLASHCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558515, LAYOUT_FRAGMENTFLASHCARDBOTTOMSHEET);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558516, LAYOUT_FRAGMENTFLASHCARDSPAGER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558517, LAYOUT_FRAGMENTIMAGEDESCRIPTOR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558518, LAYOUT_FRAGMENTINAPPMESSAGE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558519, LAYOUT_FRAGMENTINFO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558520, LAYOUT_FRAGMENTINSTITUTIONALLOGIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558521, LAYOUT_FRAGMENTLANGUAGECHOOSER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558522, LAYOUT_FRAGMENTLANGUAGECORRECTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558523, LAYOUT_FRAGMENTLEARN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558524, LAYOUT_FRAGMENTLEAVEREVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558525, LAYOUT_FRAGMENTLESSONCONTENT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558526, LAYOUT_FRAGMENTLESSONINTRO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558527, LAYOUT_FRAGMENTLESSONITEMCONTAINER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558528, LAYOUT_FRAGMENTLESSONLOADING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558529, LAYOUT_FRAGMENTLESSONMENU);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558530, LAYOUT_FRAGMENTLESSONRESULTSUMMARY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558531, LAYOUT_FRAGMENTLESSONTRANSCRIPT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558532, LAYOUT_FRAGMENTLEVELCHOOSER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558533, LAYOUT_FRAGMENTMATCHTHEPAIRS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558534, LAYOUT_FRAGMENTMEMORYEXERCISE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558535, LAYOUT_FRAGMENTMICROPHONEPERMISSION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558536, LAYOUT_FRAGMENTODDONEOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558537, LAYOUT_FRAGMENTONBOARDINGITEM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558538, LAYOUT_FRAGMENTONBOARDINGITEMSCONTAINER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558539, LAYOUT_FRAGMENTONBOARDINGSALES);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558540, LAYOUT_FRAGMENTPICTUREFINDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558541, LAYOUT_FRAGMENTPRACTICE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558542, LAYOUT_FRAGMENTPRACTICEEXPRESSIONS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558543, LAYOUT_FRAGMENTPRACTICELESSONS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558544, LAYOUT_FRAGMENTPRICECOMMUNICATION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558545, LAYOUT_FRAGMENTPRODETAILS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558546, LAYOUT_FRAGMENTPROWELCOME);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558547, LAYOUT_FRAGMENTPROFILE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558548, LAYOUT_FRAGMENTPRONUNCIATION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558549, LAYOUT_FRAGMENTSALES);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558550, LAYOUT_FRAGMENTSEARCHLESSONS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558551, LAYOUT_FRAGMENTSETTINGS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558552, LAYOUT_FRAGMENTSHOP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558553, LAYOUT_FRAGMENTSINGLECHOICE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558554, LAYOUT_FRAGMENTSTOREERROR);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558555, LAYOUT_FRAGMENTSTORYINTRO);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558556, LAYOUT_FRAGMENTSTUDYPLAN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558557, LAYOUT_FRAGMENTTERMSANDCONDITIONS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558558, LAYOUT_FRAGMENTTHIRDPARTYLOGIN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558559, LAYOUT_FRAGMENTTRIALEXPLAINER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558560, LAYOUT_FRAGMENTUIMODESWITCHER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558561, LAYOUT_FRAGMENTUPDATEVERSION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558562, LAYOUT_FRAGMENTUSERPROGRESSSUMMARY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558563, LAYOUT_FRAGMENTWELCOME);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558564, LAYOUT_FRAGMENTWORDPUZZLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558565, LAYOUT_FRAGMENTYOUTUBECHOOSER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558566, LAYOUT_FULLSCREENLOADING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558567, LAYOUT_GRADIENTBADGE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558568, LAYOUT_HEADERSALESCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558569, LAYOUT_HEADERSTUDYPLAN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558570, LAYOUT_HUDSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558571, LAYOUT_IMAGEWITHSHIMMER);
      // Ids 2131558572 to 2131558574 have no entry, so LAYOUT_ITEMANSWERCARD (106) follows
      // LAYOUT_IMAGEWITHSHIMMER (105) directly. Lookups for those three ids return 0.
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558575, LAYOUT_ITEMANSWERCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558576, LAYOUT_ITEMAPPFEEDBACK);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558577, LAYOUT_ITEMASSIGNMENTEMPTY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558578, LAYOUT_ITEMASSIGNMENTGROUPHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558579, LAYOUT_ITEMASSIGNMENTGROUPHEADERSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558580, LAYOUT_ITEMASSIGNMENTTAG);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558581, LAYOUT_ITEMAUTHENTICATIONBUTTON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558582, LAYOUT_ITEMCHATBOTEXERCISEMESSAGE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558583, LAYOUT_ITEMCHATBOTEXPRESSION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558584, LAYOUT_ITEMCHATBOTGOAL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558585, LAYOUT_ITEMCHATBOTHELPPLACEHOLDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558586, LAYOUT_ITEMCHATBOTHELPTEXT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558587, LAYOUT_ITEMCHATBOTMESSAGE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558588, LAYOUT_ITEMCHATBOTMESSAGEIMAGE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558589, LAYOUT_ITEMCHATBOTREACHEDGOAL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558590, LAYOUT_ITEMCHATBOTSITUATIONSUMMARY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558591, LAYOUT_ITEMCHATBOTTYPING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558592, LAYOUT_ITEMCHATBOTUSERMESSAGE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558593, LAYOUT_ITEMCLASSROOMCLASS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558594, LAYOUT_ITEMCLASSROOMCLASSSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558595, LAYOUT_ITEMCLASSROOMJOINBUTTON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558596, LAYOUT_ITEMCLASSROOMMENU);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558597, LAYOUT_ITEMCONVERSATIONGROUP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558598, LAYOUT_ITEMCONVERSATIONGROUPSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558599, LAYOUT_ITEMCONVERSATIONGUIDE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558600, LAYOUT_ITEMCONVERSATIONSPEED);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558601, LAYOUT_ITEMDEBUGLESSON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558602, LAYOUT_ITEMDIVIDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558603, LAYOUT_ITEMEXERCISEMESSAGEOPTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558604, LAYOUT_ITEMEXERCISEMESSAGETITLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558605, LAYOUT_ITEMEXPRESSION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558606, LAYOUT_ITEMEXPRESSIONCATEGORY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558607, LAYOUT_ITEMEXPRESSIONCATEGORYSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558608, LAYOUT_ITEMEXPRESSIONDIVIDER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558609, LAYOUT_ITEMEXPRESSIONEMPTY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558610, LAYOUT_ITEMEXPRESSIONLOADING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558611, LAYOUT_ITEMEXPRESSIONSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558612, LAYOUT_ITEMFUNUPDATE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558613, LAYOUT_ITEMIMPRESSUM);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558614, LAYOUT_ITEMLEARNINGPROGRESS);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558615, LAYOUT_ITEMLESSON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558616, LAYOUT_ITEMLESSONCONTENTHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558617, LAYOUT_ITEMLESSONCONTENTTABLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558618, LAYOUT_ITEMLESSONCONTENTTEXT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558619, LAYOUT_ITEMLESSONEMPTY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558620, LAYOUT_ITEMLESSONGROUP);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558621, LAYOUT_ITEMLESSONGROUPSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558622, LAYOUT_ITEMLESSONLOADING);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558623, LAYOUT_ITEMLESSONSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558624, LAYOUT_ITEMLEVELCONTENTHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558625, LAYOUT_ITEMLEVELCONTENTHEADERSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558626, LAYOUT_ITEMLEVELDROPDOWN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558627, LAYOUT_ITEMMEMORYCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558628, LAYOUT_ITEMMEMORYIMAGESOLUTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558629, LAYOUT_ITEMMEMORYTRANSLATESOLUTION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558630, LAYOUT_ITEMNEXTLEVEL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558631, LAYOUT_ITEMODDONEOUTANSWERCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558632, LAYOUT_ITEMONBOARDINGCTA);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558633, LAYOUT_ITEMONBOARDINGHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558634, LAYOUT_ITEMPROFEATURE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558635, LAYOUT_ITEMQUESTIONCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558636, LAYOUT_ITEMSALESCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558637, LAYOUT_ITEMSALESPROFEATURE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558638, LAYOUT_ITEMSELECTABLE);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558639, LAYOUT_ITEMSELECTABLESHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558640, LAYOUT_ITEMSETTINGSAUTHENTICATION);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558641, LAYOUT_ITEMSETTINGSHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558642, LAYOUT_ITEMSETTINGSLIST);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558643, LAYOUT_ITEMSHOPFAQ);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558644, LAYOUT_ITEMSHOPHEADERLAYOUT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558645, LAYOUT_ITEMSHOPPRODUCT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558646, LAYOUT_ITEMSHOPSUPPORT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558647, LAYOUT_ITEMSKILL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558648, LAYOUT_ITEMSTUDYPLAN);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558649, LAYOUT_ITEMSUPPORT);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558650, LAYOUT_ITEMTRIALEXPLAINER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558651, LAYOUT_LEARNTABSSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558653, LAYOUT_LOADINGBUTTON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558659, LAYOUT_MATCHTHEPAIRSITEM);
      // After 2131558659 the next listed id is 2131558735, a jump of 76 ids with no entries. The
      // numbers still run 184, 185 without a gap, so every number stays inside the 1..197 range
      // that the four dispatch groups cover.
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558735, LAYOUT_PRACTICEEXPRESSIONCOUNTER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558736, LAYOUT_PRACTICEVOCABULARYSTRENGTHHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558737, LAYOUT_PROCARD);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558738, LAYOUT_SALESTEXTSHIMMER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558739, LAYOUT_SEARCHBUTTON);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558745, LAYOUT_TABLECELL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558746, LAYOUT_TIMERVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558747, LAYOUT_TITLEDCHECKBOX);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558748, LAYOUT_TOOLTIPCONTENTVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558749, LAYOUT_USERINFOHEADER);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558750, LAYOUT_USERINPUTVIEW);
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558751, LAYOUT_VALIDATIONINPUT);
      // The last entry gives 197, the highest number, which falls in group 3 because (197 - 1) /
      // 50 = 3. A number of 201 or more would compute group 4. The dispatch switch in
      // getDataBinder has no case for 4, so such a number would pass through untouched and reach
      // the final return null without building anything.
      INTERNAL_LAYOUT_ID_LOOKUP.put(2131558752, LAYOUT_YOUTUBEPLAYERVIEW);
   }

   /**
    * Resolves layout numbers 1 to 50, the first dispatch group, on behalf of getDataBinder. For
    * each number it lists, the tag must equal exactly that layout's "layout/<name>_0" string. On a
    * match it constructs the binding over root with bindingTo as its component. Otherwise it
    * throws IllegalArgumentException, with a message built by FormatHelper.concat from the
    * received tag and the layout's text. A number the switch does not list, such as 3, 48 or any
    * value above 50, falls out of the switch and gets null. Being public and static, it can be
    * called without getDataBinder's null-tag check; a null tag then fails the equals test and
    * takes the throwing branch.
    */
   public static ViewDataBinding getDataBinderForLayoutTag(DataBindingComponent bindingTo, View root, int layoutNumber, Object tag) {
      switch (layoutNumber) {
         case LAYOUT_ACTIVITYCLASSROOM:
            // The literal sits on the left of equals, so the comparison runs on a String that is
            // never null. A tag of another type, such as an Integer, simply compares unequal.
            // Trace: layout id 2131558428 gives number 1, group (1 - 1) / 50 = 0, and a root
            // tagged "layout/activity_classroom_0" yields a ClassroomActivityBinding.
            if ("layout/activity_classroom_0".equals(tag)) {
               return new ClassroomActivityBinding(bindingTo, root);
            }
            // Reached when the layout number says activity_classroom but the root's tag names
            // something else, meaning the view and the layout id handed to the mapper disagree.
            // Throwing keeps a binding class from being built over a view tree of a different
            // shape. Every case in this method and in getDataBinder repeats this check-then-throw
            // shape, each with its own tag string and text.
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_classroom is invalid. Received: "));
         case LAYOUT_ACTIVITYDASHBOARD:
            if ("layout/activity_dashboard_0".equals(tag)) {
               return new ActivityDashboardBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_dashboard is invalid. Received: "));
         /* left out: binding class not in the project (README) --
         case LAYOUT_ACTIVITYDEBUG:
            if ("layout/activity_debug_0".equals(tag)) {
               return new ActivityDebugBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_debug is invalid. Received: "));
         -- */
         case LAYOUT_ACTIVITYEXPRESSIONLIST:
            // Number 4, from id 2131558431. The switch moves from number 2 straight to this case.
            // A root for id 2131558430, which maps to number 3, matches no case and gets null even
            // when its tag is present and well formed.
            if ("layout/activity_expression_list_0".equals(tag)) {
               return new ActivityExpressionListBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_expression_list is invalid. Received: "));
         /* left out: binding class not in the project (README) --
         case LAYOUT_ACTIVITYFULLSCREENBLOCKER:
            if ("layout/activity_full_screen_blocker_0".equals(tag)) {
               return new ActivityFullScreenBlockerBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_full_screen_blocker is invalid. Received: "));
         -- */
         case LAYOUT_ACTIVITYINSTITUTIONALUSER:
            if ("layout/activity_institutional_user_0".equals(tag)) {
               return new ActivityInstitutionalUserBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_institutional_user is invalid. Received: "));
         case LAYOUT_ACTIVITYLESSON:
            if ("layout/activity_lesson_0".equals(tag)) {
               // Layout number 7 (id 2131558434, tag "layout/activity_lesson_0") is served by
               // LessonFragmentBinding. The class built for a layout is whatever its case
               // constructs, so searching by layout name finds the right case but not necessarily
               // a class carrying that name.
               return new LessonFragmentBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_lesson is invalid. Received: "));
         case LAYOUT_ACTIVITYONBOARDING:
            if ("layout/activity_onboarding_0".equals(tag)) {
               return new ActivityOnboardingBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_onboarding is invalid. Received: "));
         case LAYOUT_ACTIVITYSEARCHLESSONS:
            if ("layout/activity_search_lessons_0".equals(tag)) {
               return new ActivitySearchLessonsBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_search_lessons is invalid. Received: "));
         case LAYOUT_ACTIVITYSETTINGS:
            if ("layout/activity_settings_0".equals(tag)) {
               // Number 10, activity_settings, builds SettingsBinding from the databinding
               // package. The imports draw binding classes from four packages: binding, bindings,
               // databinding and app.ui.binding. Which class a case constructs is decided by those
               // imports, so two imports with the same simple name would have to be disambiguated
               // in the case itself.
               return new SettingsBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_settings is invalid. Received: "));
         case LAYOUT_ACTIVITYSHOP:
            if ("layout/activity_shop_0".equals(tag)) {
               return new ActivityShopBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_shop is invalid. Received: "));
         /* left out: binding class not in the project (README) --
         case LAYOUT_ACTIVITYWEBVIEW:
            if ("layout/activity_web_view_0".equals(tag)) {
               return new ActivityWebViewBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for activity_web_view is invalid. Received: "));
         -- */
         case LAYOUT_ANSWERITEM:
            if ("layout/answer_item_0".equals(tag)) {
               return new AnswerItemBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for answer_item is invalid. Received: "));
         case LAYOUT_ANSWERITEMVIEW:
            if ("layout/answer_item_view_0".equals(tag)) {
               return new AnswerItemViewBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for answer_item_view is invalid. Received: "));
         case LAYOUT_ANSWERSVIEW:
            if ("layout/answers_view_0".equals(tag)) {
               return new AnswersViewBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for answers_view is invalid. Received: "));
         case LAYOUT_APPRATING:
            if ("layout/app_rating_0".equals(tag)) {
               return new AppRatingBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for app_rating is invalid. Received: "));
         case LAYOUT_AUDIOPLAYERVIEW:
            if ("layout/audio_player_view_0".equals(tag)) {
               // Number 17, audio_player_view, builds PlayerControlsBinding. Trace: id 2131558444
               // gives 17, group (17 - 1) / 50 = 0, and only the exact tag
               // "layout/audio_player_view_0" passes; any other tag throws with this layout's
               // text.
               return new PlayerControlsBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for audio_player_view is invalid. Received: "));
         /* left out: binding class not in the project (README) --
-- */
         case LAYOUT_AUTHENTICATIONBUTTON:
            if ("layout/authentication_button_0".equals(tag)) {
               // Number 18, authentication_button, builds StyledLabelBinding. The next number, 19
               // (id 2131558465), matches no case here and returns null from this method. That is
               // the same result as an unknown id, but it is reached only after getDataBinder has
               // confirmed that the root has a tag.
               return new StyledLabelBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for authentication_button is invalid. Received: "));
/* left out: binding class not in the project (README) --
         case LAYOUT_COMPACTAUTHENTICATIONBUTTON:
            if ("layout/compact_authentication_button_0".equals(tag)) {
               return new CompactAuthenticationButtonBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for compact_authentication_button is invalid. Received: "));
         -- */
         case LAYOUT_DISCOUNTCOUPON:
            if ("layout/discount_coupon_0".equals(tag)) {
               // Number 20, id 2131558484. Each case returns or throws, so control never falls
               // from one case into the next, even though no case ends with a break.
               return new DiscountCouponBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for discount_coupon is invalid. Received: "));
         case LAYOUT_DRAGANDDROPITEM:
            if ("layout/drag_and_drop_item_0".equals(tag)) {
               return new DragAndDropItemBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for drag_and_drop_item is invalid. Received: "));
         case LAYOUT_DRAGHANDLE:
            if ("layout/drag_handle_0".equals(tag)) {
               return new DragHandleBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for drag_handle is invalid. Received: "));
         case LAYOUT_DROPDOWNNOTIFICATIONHUD:
            if ("layout/dropdown_notification_hud_0".equals(tag)) {
               // Number 23, dropdown_notification_hud. Numbers 24 to 26 match no case in this
               // switch, so views from ids 2131558489, 2131558491 and 2131558492 get null rather
               // than a binding.
               return new DropdownNotificationHudBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for dropdown_notification_hud is invalid. Received: "));
         /* left out: binding class not in the project (README) --
         case LAYOUT_EXPRESSIONFAVOURITEVIEW:
            if ("layout/expression_favourite_view_0".equals(tag)) {
               return new ExpressionFavouriteViewBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for expression_favourite_view is invalid. Received: "));
         case LAYOUT_FLASHCARD:
            if ("layout/flash_card_0".equals(tag)) {
               return new FlashCardBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for flash_card is invalid. Received: "));
         case LAYOUT_FOOTERSALESCARD:
            if ("layout/footer_sales_card_0".equals(tag)) {
               return new FooterSalesCardBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for footer_sales_card is invalid. Received: "));
         -- */
         case LAYOUT_FOOTERSTUDYPLAN:
            if ("layout/footer_study_plan_0".equals(tag)) {
               return new FooterStudyPlanBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for footer_study_plan is invalid. Received: "));
         case LAYOUT_FRAGMENTASSIGNMENTS:
            if ("layout/fragment_assignments_0".equals(tag)) {
               return new FragmentAssignmentsBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_assignments is invalid. Received: "));
         case LAYOUT_FRAGMENTBLANKS:
            if ("layout/fragment_blanks_0".equals(tag)) {
               return new FragmentBlanksBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_blanks is invalid. Received: "));
         case LAYOUT_FRAGMENTCHATBOT:
            if ("layout/fragment_chat_bot_0".equals(tag)) {
               return new FragmentChatBotBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_chat_bot is invalid. Received: "));
         case LAYOUT_FRAGMENTCHOICE:
            if ("layout/fragment_choice_0".equals(tag)) {
               // Number 31, fragment_choice, builds ChoiceDialogBinding. The layout id picks the
               // case and the tag only confirms it. A root tagged "layout/fragment_choice_0" but
               // passed with id 2131558498 (number 32) fails case 32's test and throws; it is not
               // redirected here.
               return new ChoiceDialogBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_choice is invalid. Received: "));
         case LAYOUT_FRAGMENTCLASSROOMCLASSLIST:
            if ("layout/fragment_classroom_class_list_0".equals(tag)) {
               return new FragmentClassroomClassListBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_classroom_class_list is invalid. Received: "));
         case LAYOUT_FRAGMENTCLASSROOMJOIN:
            if ("layout/fragment_classroom_join_0".equals(tag)) {
               return new FragmentClassroomJoinBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_classroom_join is invalid. Received: "));
         case LAYOUT_FRAGMENTCLASSROOMLEAVE:
            if ("layout/fragment_classroom_leave_0".equals(tag)) {
               return new FragmentClassroomLeaveBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_classroom_leave is invalid. Received: "));
         case LAYOUT_FRAGMENTCLASSROOMMENU:
            if ("layout/fragment_classroom_menu_0".equals(tag)) {
               // Number 35, fragment_classroom_menu, builds ClassroomMenuBinding from
               // app.ui.binding, while numbers 32 to 34 nearby build classes from the binding
               // package. Trace: id 2131558501 gives 35, group 0.
               return new ClassroomMenuBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_classroom_menu is invalid. Received: "));
         case LAYOUT_FRAGMENTCONSENTMODESETTINGS:
            if ("layout/fragment_consent_mode_settings_0".equals(tag)) {
               // Number 36, fragment_consent_mode_settings, builds ConsentModeSettingsBinding.
               // Numbers 37 and 38 match no case, so their views get null from this method.
               return new ConsentModeSettingsBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_consent_mode_settings is invalid. Received: "));
         /* left out: binding class not in the project (README) --
         case LAYOUT_FRAGMENTCONVERSATIONGUIDE:
            if ("layout/fragment_conversation_guide_0".equals(tag)) {
               return new FragmentConversationGuideBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_conversation_guide is invalid. Received: "));
         case LAYOUT_FRAGMENTCONVERSATIONSPEED:
            if ("layout/fragment_conversation_speed_0".equals(tag)) {
               return new FragmentConversationSpeedBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_conversation_speed is invalid. Received: "));
         -- */
         case LAYOUT_FRAGMENTDEBUG:
            if ("layout/fragment_debug_0".equals(tag)) {
               return new FragmentDebugBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_debug is invalid. Received: "));
         case LAYOUT_FRAGMENTDEBUGLESSONS:
            if ("layout/fragment_debug_lessons_0".equals(tag)) {
               // Number 40, fragment_debug_lessons, builds RecyclerButtonBinding. Number 39 just
               // above builds FragmentDebugBinding. The two cases are independent: each tests its
               // own tag and never consults the other's.
               return new RecyclerButtonBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_debug_lessons is invalid. Received: "));
         case LAYOUT_FRAGMENTDISCOUNTSUCCESS:
            if ("layout/fragment_discount_success_0".equals(tag)) {
               return new FragmentDiscountSuccessBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_discount_success is invalid. Received: "));
         case LAYOUT_FRAGMENTDKTOFFBOARDING:
            if ("layout/fragment_dkt_offboarding_0".equals(tag)) {
               return new FragmentDktOffboardingBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_dkt_offboarding is invalid. Received: "));
         case LAYOUT_FRAGMENTDRAGANDDROP:
            if ("layout/fragment_drag_and_drop_0".equals(tag)) {
               return new FragmentDragAndDropBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_drag_and_drop is invalid. Received: "));
         case LAYOUT_FRAGMENTEXPRESSION:
            if ("layout/fragment_expression_0".equals(tag)) {
               return new FragmentExpressionBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_expression is invalid. Received: "));
         case LAYOUT_FRAGMENTEXPRESSIONLIST:
            if ("layout/fragment_expression_list_0".equals(tag)) {
               // Number 45, fragment_expression_list, builds ExpressionListBinding. Number 4,
               // activity_expression_list, builds a different class,
               // ActivityExpressionListBinding, so similar layout names do not share a binding
               // class.
               return new ExpressionListBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_expression_list is invalid. Received: "));
         case LAYOUT_FRAGMENTFAMILYPRODUCTINFO:
            if ("layout/fragment_family_product_info_0".equals(tag)) {
               return new FragmentFamilyProductInfoBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_family_product_info is invalid. Received: "));
         case LAYOUT_FRAGMENTFILLTHEGAP:
            if ("layout/fragment_fill_the_gap_0".equals(tag)) {
               // Number 47, fragment_fill_the_gap, builds FillTheGapBinding. Number 48 (id
               // 2131558514) matches no case and gets null.
               return new FillTheGapBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_fill_the_gap is invalid. Received: "));
         /* left out: binding class not in the project (README) --
         case LAYOUT_FRAGMENTFLASHCARD:
            if ("layout/fragment_flash_card_0".equals(tag)) {
               return new FragmentFlashCardBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_flash_card is invalid. Received: "));
         -- */
         case LAYOUT_FRAGMENTFLASHCARDBOTTOMSHEET:
            if ("layout/fragment_flash_card_bottom_sheet_0".equals(tag)) {
               return new FragmentFlashCardBottomSheetBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_flash_card_bottom_sheet is invalid. Received: "));
         case LAYOUT_FRAGMENTFLASHCARDSPAGER:
            if ("layout/fragment_flash_cards_pager_0".equals(tag)) {
               // Number 50 is the last number this method serves, because (50 - 1) / 50 = 0, while
               // 51 gives 1 and is resolved inline in getDataBinder. A case for 51 or above placed
               // here would never be reached through getDataBinder.
               return new FragmentFlashCardsPagerBinding(bindingTo, root);
            }
            throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_flash_cards_pager is invalid. Received: "));
      }
      // Shared end for numbers this switch does not list, for example 3 or 48, and for any number
      // outside 1..50 passed in by a direct caller. The caller gets null, not an exception, and
      // for numbers outside 1..50 the tag is never examined at all.
      return null;
   }

   /**
    * Called by the data binding runtime with the layout id a view was inflated from. It returns a
    * new binding, or null when the id is not one of this mapper's layouts or its number has no
    * case. It throws when the root has no tag or carries a tag for another layout. The steps run
    * in a fixed order: id to number, reject unknown ids, read the tag, reject a null tag, then
    * pick the group and the case. Being final, the method cannot be overridden to change that
    * order.
    */
   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingTo, View root, int layoutId) {
      // SparseIntArray.get without a default returns 0 for an absent key. Examples: 2131558446
      // gives 0, while 2131558523 gives 57.
      int layoutNumber = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      // The id check comes before the tag is read. A root without a tag, from a layout this mapper
      // does not know, therefore returns null instead of throwing; only layouts that the lookup
      // knows require a tag.
      if (layoutNumber <= 0) return null;
      // The tag stays typed as Object and is only ever compared against String literals with
      // equals, so no cast occurs. A non-String tag just fails every comparison and ends in the
      // matching case's IllegalArgumentException.
      Object tag = root.getTag();
      if (tag == null) {
         // Throwing RuntimeException here, and IllegalArgumentException for a mismatched tag,
         // keeps "no tag at all" apart from "tag for another layout". A handler that catches only
         // IllegalArgumentException will not catch this one, although a RuntimeException handler
         // catches both.
         throw new RuntimeException("view must have a tag");
      } else {
         // layouts are dispatched in groups of 50
         switch ((layoutNumber - 1) / 50) {
            // (layoutNumber - 1) / 50 uses integer division: 1..50 give 0, 51..100 give 1,
            // 101..150 give 2, and 151..197 give 3. Subtracting 1 keeps 50 with 1..49 instead of
            // pushing it into group 1. Group 0 returns whatever the helper returns, its null
            // included, so control never falls from here into the group-1 code below.
            case 0:
               return getDataBinderForLayoutTag(bindingTo, root, layoutNumber, tag);
            // Trace: id 2131558523 gives number 57, (57 - 1) / 50 = 1, and a root tagged
            // "layout/fragment_learn_0" returns a LearnBinding from the switch below. Every case
            // in that switch returns or throws, so control leaves it only for numbers it does not
            // list.
            case 1:
               switch (layoutNumber) {
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTIMAGEDESCRIPTOR:
                     if ("layout/fragment_image_descriptor_0".equals(tag)) {
                        return new FragmentImageDescriptorBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_image_descriptor is invalid. Received: "));
                  case LAYOUT_FRAGMENTINAPPMESSAGE:
                     if ("layout/fragment_in_app_message_0".equals(tag)) {
                        return new FragmentInAppMessageBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_in_app_message is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTINFO:
                     // Number 53, fragment_info, is the lowest number this switch lists. Numbers
                     // 51 and 52 pass it untouched and continue past it.
                     if ("layout/fragment_info_0".equals(tag)) {
                        return new FragmentInfoBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_info is invalid. Received: "));
                  case LAYOUT_FRAGMENTINSTITUTIONALLOGIN:
                     if ("layout/fragment_institutional_login_0".equals(tag)) {
                        return new FragmentInstitutionalLoginBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_institutional_login is invalid. Received: "));
                  case LAYOUT_FRAGMENTLANGUAGECHOOSER:
                     if ("layout/fragment_language_chooser_0".equals(tag)) {
                        // Number 55, fragment_language_chooser, builds LanguageChooserBinding.
                        // Number 56 matches no case here and keeps going down the fall-through
                        // chain until the final return null.
                        return new LanguageChooserBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_language_chooser is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTLANGUAGECORRECTION:
                     if ("layout/fragment_language_correction_0".equals(tag)) {
                        return new FragmentLanguageCorrectionBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_language_correction is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTLEARN:
                     if ("layout/fragment_learn_0".equals(tag)) {
                        return new LearnBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_learn is invalid. Received: "));
                  case LAYOUT_FRAGMENTLEAVEREVIEW:
                     if ("layout/fragment_leave_review_0".equals(tag)) {
                        // Number 58, fragment_leave_review, constructs ReviewBindingImpl directly.
                        // getDataBinder declares ViewDataBinding as its return type, so the
                        // concrete class matters only to code that casts the result to something
                        // narrower.
                        return new ReviewBindingImpl(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_leave_review is invalid. Received: "));
                  case LAYOUT_FRAGMENTLESSONCONTENT:
                     if ("layout/fragment_lesson_content_0".equals(tag)) {
                        return new LessonContentBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_lesson_content is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTLESSONINTRO:
                     if ("layout/fragment_lesson_intro_0".equals(tag)) {
                        return new FragmentLessonIntroBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_lesson_intro is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTLESSONITEMCONTAINER:
                     if ("layout/fragment_lesson_item_container_0".equals(tag)) {
                        // Number 61, fragment_lesson_item_container, builds
                        // LessonItemContainerBinding from the databinding package. Trace: id
                        // 2131558527 gives 61, (61 - 1) / 50 = 1.
                        return new LessonItemContainerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_lesson_item_container is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTLESSONLOADING:
                     if ("layout/fragment_lesson_loading_0".equals(tag)) {
                        return new FragmentLessonLoadingBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_lesson_loading is invalid. Received: "));
                  case LAYOUT_FRAGMENTLESSONMENU:
                     if ("layout/fragment_lesson_menu_0".equals(tag)) {
                        return new FragmentLessonMenuBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_lesson_menu is invalid. Received: "));
                  case LAYOUT_FRAGMENTLESSONRESULTSUMMARY:
                     if ("layout/fragment_lesson_result_summary_0".equals(tag)) {
                        return new FragmentLessonResultSummaryBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_lesson_result_summary is invalid. Received: "));
                  case LAYOUT_FRAGMENTLESSONTRANSCRIPT:
                     if ("layout/fragment_lesson_transcript_0".equals(tag)) {
                        return new FragmentLessonTranscriptBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_lesson_transcript is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTLEVELCHOOSER:
                     if ("layout/fragment_level_chooser_0".equals(tag)) {
                        // Number 66, fragment_level_chooser, builds PlacementTestBinding. Numbers
                        // 62 to 65 between this case and the previous one match nothing, so views
                        // from ids 2131558528 to 2131558531 get null.
                        return new PlacementTestBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_level_chooser is invalid. Received: "));
                  case LAYOUT_FRAGMENTMATCHTHEPAIRS:
                     if ("layout/fragment_match_the_pairs_0".equals(tag)) {
                        return new FragmentMatchThePairsBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_match_the_pairs is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTMEMORYEXERCISE:
                     if ("layout/fragment_memory_exercise_0".equals(tag)) {
                        return new FragmentMemoryExerciseBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_memory_exercise is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTMICROPHONEPERMISSION:
                     if ("layout/fragment_microphone_permission_0".equals(tag)) {
                        // Number 69, fragment_microphone_permission. Its neighbours 68 and 70 have
                        // no case in this switch and run on to the later switches and the closing
                        // return null.
                        return new FragmentMicrophonePermissionBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_microphone_permission is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTODDONEOUT:
                     if ("layout/fragment_odd_one_out_0".equals(tag)) {
                        return new FragmentOddOneOutBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_odd_one_out is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTONBOARDINGITEM:
                     if ("layout/fragment_onboarding_item_0".equals(tag)) {
                        return new FragmentOnboardingItemBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_onboarding_item is invalid. Received: "));
                  case LAYOUT_FRAGMENTONBOARDINGITEMSCONTAINER:
                     if ("layout/fragment_onboarding_items_container_0".equals(tag)) {
                        // Number 72, fragment_onboarding_items_container, follows 71's case.
                        // Number 73 (id 2131558539) has no case and gets null.
                        return new FragmentOnboardingItemsContainerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_onboarding_items_container is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTONBOARDINGSALES:
                     if ("layout/fragment_onboarding_sales_0".equals(tag)) {
                        return new SalesPurchaseBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_onboarding_sales is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTPICTUREFINDER:
                     if ("layout/fragment_picture_finder_0".equals(tag)) {
                        return new FragmentPictureFinderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_picture_finder is invalid. Received: "));
                  case LAYOUT_FRAGMENTPRACTICE:
                     if ("layout/fragment_practice_0".equals(tag)) {
                        // Number 75, fragment_practice, builds PracticeBinding. Number 84, further
                        // down, builds PracticeBindingImpl from app.ui.binding; these are two
                        // distinct imported classes for two different layouts.
                        return new PracticeBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_practice is invalid. Received: "));
                  case LAYOUT_FRAGMENTPRACTICEEXPRESSIONS:
                     if ("layout/fragment_practice_expressions_0".equals(tag)) {
                        return new FragmentPracticeExpressionsBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_practice_expressions is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTPRACTICELESSONS:
                     if ("layout/fragment_practice_lessons_0".equals(tag)) {
                        return new FragmentPracticeLessonsBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_practice_lessons is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTPRICECOMMUNICATION:
                     if ("layout/fragment_price_communication_0".equals(tag)) {
                        return new FragmentPriceCommunicationBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_price_communication is invalid. Received: "));
                  case LAYOUT_FRAGMENTPRODETAILS:
                     if ("layout/fragment_pro_details_0".equals(tag)) {
                        return new ProDetailsBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_pro_details is invalid. Received: "));
                  case LAYOUT_FRAGMENTPROWELCOME:
                     if ("layout/fragment_pro_welcome_0".equals(tag)) {
                        return new FragmentProWelcomeBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_pro_welcome is invalid. Received: "));
                  case LAYOUT_FRAGMENTPROFILE:
                     if ("layout/fragment_profile_0".equals(tag)) {
                        // Case 80 is listed before case 81 here, matching the layout ids, although
                        // the two constants are declared the other way round. fragment_profile
                        // (81) builds DashboardBinding.
                        return new DashboardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_profile is invalid. Received: "));
                  case LAYOUT_FRAGMENTPRONUNCIATION:
                     if ("layout/fragment_pronunciation_0".equals(tag)) {
                        return new FragmentPronunciationBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_pronunciation is invalid. Received: "));
                  case LAYOUT_FRAGMENTSALES:
                     if ("layout/fragment_sales_0".equals(tag)) {
                        return new FragmentSalesBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_sales is invalid. Received: "));
                  case LAYOUT_FRAGMENTSEARCHLESSONS:
                     if ("layout/fragment_search_lessons_0".equals(tag)) {
                        // Number 84, fragment_search_lessons, builds PracticeBindingImpl. Trace:
                        // id 2131558550 gives 84, (84 - 1) / 50 = 1, so the case is found in this
                        // group-1 switch.
                        return new PracticeBindingImpl(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_search_lessons is invalid. Received: "));
                  case LAYOUT_FRAGMENTSETTINGS:
                     if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_settings is invalid. Received: "));
                  case LAYOUT_FRAGMENTSHOP:
                     if ("layout/fragment_shop_0".equals(tag)) {
                        // Number 86, fragment_shop, builds ShopBinding from the bindings package.
                        // Number 11, activity_shop, builds ActivityShopBinding from the binding
                        // package, so each shop layout keeps its own class.
                        return new ShopBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_shop is invalid. Received: "));
                  case LAYOUT_FRAGMENTSINGLECHOICE:
                     if ("layout/fragment_single_choice_0".equals(tag)) {
                        return new FragmentSingleChoiceBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_single_choice is invalid. Received: "));
                  case LAYOUT_FRAGMENTSTOREERROR:
                     if ("layout/fragment_store_error_0".equals(tag)) {
                        // Number 88, fragment_store_error, builds StoreErrorBinding. Number 89 has
                        // no case and falls through to the end.
                        return new StoreErrorBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_store_error is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTSTORYINTRO:
                     if ("layout/fragment_story_intro_0".equals(tag)) {
                        return new FragmentStoryIntroBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_story_intro is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTSTUDYPLAN:
                     if ("layout/fragment_study_plan_0".equals(tag)) {
                        return new FragmentStudyPlanBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_study_plan is invalid. Received: "));
                  case LAYOUT_FRAGMENTTERMSANDCONDITIONS:
                     if ("layout/fragment_terms_and_conditions_0".equals(tag)) {
                        return new TermsAndConditionsBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_terms_and_conditions is invalid. Received: "));
                  case LAYOUT_FRAGMENTTHIRDPARTYLOGIN:
                     if ("layout/fragment_third_party_login_0".equals(tag)) {
                        return new ThirdPartyLoginBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_third_party_login is invalid. Received: "));
                  case LAYOUT_FRAGMENTTRIALEXPLAINER:
                     if ("layout/fragment_trial_explainer_0".equals(tag)) {
                        // Number 93, fragment_trial_explainer, builds TrialExplainerBinding.
                        // Number 94 (id 2131558560) matches no case and gets null.
                        return new TrialExplainerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_trial_explainer is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTUIMODESWITCHER:
                     if ("layout/fragment_ui_mode_switcher_0".equals(tag)) {
                        return new FragmentUiModeSwitcherBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_ui_mode_switcher is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTUPDATEVERSION:
                     if ("layout/fragment_update_version_0".equals(tag)) {
                        return new FragmentUpdateVersionBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_update_version is invalid. Received: "));
                  case LAYOUT_FRAGMENTUSERPROGRESSSUMMARY:
                     if ("layout/fragment_user_progress_summary_0".equals(tag)) {
                        return new FragmentUserProgressSummaryBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_user_progress_summary is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FRAGMENTWELCOME:
                     if ("layout/fragment_welcome_0".equals(tag)) {
                        return new FragmentWelcomeBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_welcome is invalid. Received: "));
                  -- */
                  case LAYOUT_FRAGMENTWORDPUZZLE:
                     if ("layout/fragment_word_puzzle_0".equals(tag)) {
                        return new FragmentWordPuzzleBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_word_puzzle is invalid. Received: "));
                  case LAYOUT_FRAGMENTYOUTUBECHOOSER:
                     if ("layout/fragment_youtube_chooser_0".equals(tag)) {
                        // Number 99, fragment_youtube_chooser, is the last case of group 1. Number
                        // 100 also belongs to group 1, since (100 - 1) / 50 = 1, but it has no
                        // case here. It travels on through the group-2 and group-3 switches
                        // unmatched and ends at the final return null.
                        return new FragmentYoutubeChooserBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for fragment_youtube_chooser is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_FULLSCREENLOADING:
                     if ("layout/full_screen_loading_0".equals(tag)) {
                        return new FullScreenLoadingBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for full_screen_loading is invalid. Received: "));
                  -- */
               }
            // Group 2 covers numbers 101..150. Control also lands here if a group-1 number has no
            // case above, because the group-1 switch has no break: a number whose entry is left out
            // (no binding class yet) or a new number added without its case runs into the next
            // group's switch and ends at the final return null.
            case 2:
               // The lowest number this switch lists is 103, so 101 and 102 find no case. Like the
               // group-1 switch it has no break. A group-2 number it does not list, and any
               // group-1 number that reached it, continues into the group-3 switch below.
               switch (layoutNumber) {
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_GRADIENTBADGE:
                     if ("layout/gradient_badge_0".equals(tag)) {
                        return new GradientBadgeBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for gradient_badge is invalid. Received: "));
                  case LAYOUT_HEADERSALESCARD:
                     if ("layout/header_sales_card_0".equals(tag)) {
                        return new HeaderSalesCardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for header_sales_card is invalid. Received: "));
                  -- */
                  case LAYOUT_HEADERSTUDYPLAN:
                     if ("layout/header_study_plan_0".equals(tag)) {
                        // Trace: id 2131558569 maps to 103, (103 - 1) / 50 = 2, and the tag
                        // "layout/header_study_plan_0" yields a HeaderStudyPlanBinding.
                        return new HeaderStudyPlanBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for header_study_plan is invalid. Received: "));
                  case LAYOUT_HUDSHIMMER:
                     if ("layout/hud_shimmer_0".equals(tag)) {
                        return new HudShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for hud_shimmer is invalid. Received: "));
                  case LAYOUT_IMAGEWITHSHIMMER:
                     if ("layout/image_with_shimmer_0".equals(tag)) {
                        return new ImageWithShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for image_with_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMANSWERCARD:
                     if ("layout/item_answer_card_0".equals(tag)) {
                        return new ItemAnswerCardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_answer_card is invalid. Received: "));
                  case LAYOUT_ITEMAPPFEEDBACK:
                     if ("layout/item_app_feedback_0".equals(tag)) {
                        // Number 107, item_app_feedback, builds ProgressCardBinding. Numbers 108
                        // to 112 that follow have no case here, so their views get null after
                        // falling through the rest of the chain.
                        return new ProgressCardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_app_feedback is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMASSIGNMENTEMPTY:
                     if ("layout/item_assignment_empty_0".equals(tag)) {
                        return new ItemAssignmentEmptyBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_assignment_empty is invalid. Received: "));
                  case LAYOUT_ITEMASSIGNMENTGROUPHEADER:
                     if ("layout/item_assignment_group_header_0".equals(tag)) {
                        return new ItemAssignmentGroupHeaderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_assignment_group_header is invalid. Received: "));
                  case LAYOUT_ITEMASSIGNMENTGROUPHEADERSHIMMER:
                     if ("layout/item_assignment_group_header_shimmer_0".equals(tag)) {
                        return new ItemAssignmentGroupHeaderShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_assignment_group_header_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMASSIGNMENTTAG:
                     if ("layout/item_assignment_tag_0".equals(tag)) {
                        return new ItemAssignmentTagBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_assignment_tag is invalid. Received: "));
                  case LAYOUT_ITEMAUTHENTICATIONBUTTON:
                     if ("layout/item_authentication_button_0".equals(tag)) {
                        return new ItemAuthenticationButtonBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_authentication_button is invalid. Received: "));
                  -- */
                  case LAYOUT_ITEMCHATBOTEXERCISEMESSAGE:
                     if ("layout/item_chatbot_exercise_message_0".equals(tag)) {
                        // Number 113, item_chatbot_exercise_message, builds BotExerciseBinding.
                        // Numbers 114 and 115 match no case.
                        return new BotExerciseBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_exercise_message is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMCHATBOTEXPRESSION:
                     if ("layout/item_chatbot_expression_0".equals(tag)) {
                        return new ItemChatbotExpressionBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_expression is invalid. Received: "));
                  case LAYOUT_ITEMCHATBOTGOAL:
                     if ("layout/item_chatbot_goal_0".equals(tag)) {
                        return new ItemChatbotGoalBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_goal is invalid. Received: "));
                  -- */
                  case LAYOUT_ITEMCHATBOTHELPPLACEHOLDER:
                     if ("layout/item_chatbot_help_placeholder_0".equals(tag)) {
                        return new ItemChatbotHelpPlaceholderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_help_placeholder is invalid. Received: "));
                  case LAYOUT_ITEMCHATBOTHELPTEXT:
                     if ("layout/item_chatbot_help_text_0".equals(tag)) {
                        // Number 117, item_chatbot_help_text, builds ChatbotMessageBinding, while
                        // 118, item_chatbot_message, builds TextMessageBinding. Each chat layout
                        // has its own binding class, and a tag for one throws when it is passed
                        // with the other's id.
                        return new ChatbotMessageBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_help_text is invalid. Received: "));
                  case LAYOUT_ITEMCHATBOTMESSAGE:
                     if ("layout/item_chatbot_message_0".equals(tag)) {
                        return new TextMessageBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_message is invalid. Received: "));
                  case LAYOUT_ITEMCHATBOTMESSAGEIMAGE:
                     if ("layout/item_chatbot_message_image_0".equals(tag)) {
                        return new ImageMessageBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_message_image is invalid. Received: "));
                  case LAYOUT_ITEMCHATBOTREACHEDGOAL:
                     if ("layout/item_chatbot_reached_goal_0".equals(tag)) {
                        // Number 120, item_chatbot_reached_goal, builds ChatStateBinding. Trace:
                        // id 2131558589 gives 120, (120 - 1) / 50 = 2.
                        return new ChatStateBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_reached_goal is invalid. Received: "));
                  case LAYOUT_ITEMCHATBOTSITUATIONSUMMARY:
                     if ("layout/item_chatbot_situation_summary_0".equals(tag)) {
                        return new SituationSummaryBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_situation_summary is invalid. Received: "));
                  case LAYOUT_ITEMCHATBOTTYPING:
                     if ("layout/item_chatbot_typing_0".equals(tag)) {
                        return new TypingBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_typing is invalid. Received: "));
                  case LAYOUT_ITEMCHATBOTUSERMESSAGE:
                     if ("layout/item_chatbot_user_message_0".equals(tag)) {
                        return new UserMessageBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_chatbot_user_message is invalid. Received: "));
                  case LAYOUT_ITEMCLASSROOMCLASS:
                     if ("layout/item_classroom_class_0".equals(tag)) {
                        // Numbers 124 to 127, the classroom items, are contiguous cases that each
                        // build a class from the binding package. Their ids run from 2131558593 to
                        // 2131558596.
                        return new ItemClassroomClassBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_classroom_class is invalid. Received: "));
                  case LAYOUT_ITEMCLASSROOMCLASSSHIMMER:
                     if ("layout/item_classroom_class_shimmer_0".equals(tag)) {
                        return new ItemClassroomClassShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_classroom_class_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMCLASSROOMJOINBUTTON:
                     if ("layout/item_classroom_join_button_0".equals(tag)) {
                        return new ItemClassroomJoinButtonBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_classroom_join_button is invalid. Received: "));
                  case LAYOUT_ITEMCLASSROOMMENU:
                     if ("layout/item_classroom_menu_0".equals(tag)) {
                        return new ItemClassroomMenuBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_classroom_menu is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMCONVERSATIONGROUP:
                     if ("layout/item_conversation_group_0".equals(tag)) {
                        return new ItemConversationGroupBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_conversation_group is invalid. Received: "));
                  case LAYOUT_ITEMCONVERSATIONGROUPSHIMMER:
                     if ("layout/item_conversation_group_shimmer_0".equals(tag)) {
                        return new ItemConversationGroupShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_conversation_group_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMCONVERSATIONGUIDE:
                     if ("layout/item_conversation_guide_0".equals(tag)) {
                        return new ItemConversationGuideBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_conversation_guide is invalid. Received: "));
                  -- */
                  case LAYOUT_ITEMCONVERSATIONSPEED:
                     if ("layout/item_conversation_speed_0".equals(tag)) {
                        // Number 131, item_conversation_speed, builds ItemConversationSpeedBinding
                        // from the databinding package. Numbers 128 to 130 and 132 to 135 around
                        // it have no case here.
                        return new ItemConversationSpeedBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_conversation_speed is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMDEBUGLESSON:
                     if ("layout/item_debug_lesson_0".equals(tag)) {
                        return new ItemDebugLessonBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_debug_lesson is invalid. Received: "));
                  case LAYOUT_ITEMDIVIDER:
                     if ("layout/item_divider_0".equals(tag)) {
                        return new ItemDividerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_divider is invalid. Received: "));
                  case LAYOUT_ITEMEXERCISEMESSAGEOPTION:
                     if ("layout/item_exercise_message_option_0".equals(tag)) {
                        return new ItemExerciseMessageOptionBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_exercise_message_option is invalid. Received: "));
                  case LAYOUT_ITEMEXERCISEMESSAGETITLE:
                     if ("layout/item_exercise_message_title_0".equals(tag)) {
                        return new ItemExerciseMessageTitleBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_exercise_message_title is invalid. Received: "));
                  -- */
                  case LAYOUT_ITEMEXPRESSION:
                     if ("layout/item_expression_0".equals(tag)) {
                        // Number 136, item_expression, builds ExpressionItemBindingImpl. Numbers
                        // 137 to 144 that follow match no case, so each of their views gets null.
                        return new ExpressionItemBindingImpl(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_expression is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMEXPRESSIONCATEGORY:
                     if ("layout/item_expression_category_0".equals(tag)) {
                        return new ItemExpressionCategoryBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_expression_category is invalid. Received: "));
                  case LAYOUT_ITEMEXPRESSIONCATEGORYSHIMMER:
                     if ("layout/item_expression_category_shimmer_0".equals(tag)) {
                        return new ItemExpressionCategoryShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_expression_category_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMEXPRESSIONDIVIDER:
                     if ("layout/item_expression_divider_0".equals(tag)) {
                        return new ItemExpressionDividerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_expression_divider is invalid. Received: "));
                  case LAYOUT_ITEMEXPRESSIONEMPTY:
                     if ("layout/item_expression_empty_0".equals(tag)) {
                        return new ItemExpressionEmptyBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_expression_empty is invalid. Received: "));
                  case LAYOUT_ITEMEXPRESSIONLOADING:
                     if ("layout/item_expression_loading_0".equals(tag)) {
                        return new ItemExpressionLoadingBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_expression_loading is invalid. Received: "));
                  case LAYOUT_ITEMEXPRESSIONSHIMMER:
                     if ("layout/item_expression_shimmer_0".equals(tag)) {
                        return new ItemExpressionShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_expression_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMFUNUPDATE:
                     if ("layout/item_fun_update_0".equals(tag)) {
                        return new ItemFunUpdateBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_fun_update is invalid. Received: "));
                  case LAYOUT_ITEMIMPRESSUM:
                     if ("layout/item_impressum_0".equals(tag)) {
                        return new ItemImpressumBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_impressum is invalid. Received: "));
                  -- */
                  case LAYOUT_ITEMLEARNINGPROGRESS:
                     if ("layout/item_learning_progress_0".equals(tag)) {
                        // Number 145, item_learning_progress, builds ItemLearningProgressBinding
                        // from app.ui.binding. Trace: id 2131558614 gives 145, group 2.
                        return new ItemLearningProgressBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_learning_progress is invalid. Received: "));
                  case LAYOUT_ITEMLESSON:
                     if ("layout/item_lesson_0".equals(tag)) {
                        return new ItemLessonBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMLESSONCONTENTHEADER:
                     if ("layout/item_lesson_content_header_0".equals(tag)) {
                        return new ItemLessonContentHeaderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson_content_header is invalid. Received: "));
                     -- */
                  case LAYOUT_ITEMLESSONCONTENTTABLE:
                     if ("layout/item_lesson_content_table_0".equals(tag)) {
                        // Number 148, item_lesson_content_table, builds TableBinding and is the
                        // highest number this switch lists. Numbers 149 and 150 pass through to
                        // the group-3 switch, match nothing there, and get null.
                        return new TableBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson_content_table is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMLESSONCONTENTTEXT:
                     if ("layout/item_lesson_content_text_0".equals(tag)) {
                        return new ItemLessonContentTextBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson_content_text is invalid. Received: "));
                  case LAYOUT_ITEMLESSONEMPTY:
                     if ("layout/item_lesson_empty_0".equals(tag)) {
                        return new ItemLessonEmptyBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson_empty is invalid. Received: "));
                  -- */
               }
            // Numbers 151 to 197 land here directly, since (151 - 1) / 50 = 3 and (197 - 1) / 50 =
            // 3. This is the last switch, so any number it does not list, including 151 to 153,
            // leaves it and reaches the return null after the outer switch.
            case 3:
               switch (layoutNumber) {
                  // Case order inside a switch does not matter: 157 is listed before 154 and 155,
                  // and each one is still matched by value.
                  case LAYOUT_ITEMLEVELDROPDOWN:
                     if ("layout/item_level_dropdown_0".equals(tag)) {
                        return new ItemLevelDropdownBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_level_dropdown is invalid. Received: "));
                  case LAYOUT_ITEMLESSONSHIMMER:
                     if ("layout/item_lesson_shimmer_0".equals(tag)) {
                        // Number 154, item_lesson_shimmer, belongs here rather than beside
                        // item_lesson (146), because (154 - 1) / 50 = 3. A group-3 number jumps
                        // straight to case 3 and never runs the group-2 switch, so a case for 154
                        // placed in that switch would be dead.
                        return new ItemLessonShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMLEVELCONTENTHEADER:
                     if ("layout/item_level_content_header_0".equals(tag)) {
                        return new ItemLevelContentHeaderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_level_content_header is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMLESSONGROUP:
                     if ("layout/item_lesson_group_0".equals(tag)) {
                        return new ItemLessonGroupBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson_group is invalid. Received: "));
                  case LAYOUT_ITEMLESSONGROUPSHIMMER:
                     if ("layout/item_lesson_group_shimmer_0".equals(tag)) {
                        return new ItemLessonGroupShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson_group_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMLESSONLOADING:
                     if ("layout/item_lesson_loading_0".equals(tag)) {
                        return new ItemLessonLoadingBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_lesson_loading is invalid. Received: "));
                  case LAYOUT_ITEMLEVELCONTENTHEADERSHIMMER:
                     if ("layout/item_level_content_header_shimmer_0".equals(tag)) {
                        return new ItemLevelContentHeaderShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_level_content_header_shimmer is invalid. Received: "));
                  case LAYOUT_ITEMMEMORYCARD:
                     if ("layout/item_memory_card_0".equals(tag)) {
                        return new ItemMemoryCardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_memory_card is invalid. Received: "));
                  case LAYOUT_ITEMMEMORYIMAGESOLUTION:
                     if ("layout/item_memory_image_solution_0".equals(tag)) {
                        return new ItemMemoryImageSolutionBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_memory_image_solution is invalid. Received: "));
                  case LAYOUT_ITEMMEMORYTRANSLATESOLUTION:
                     if ("layout/item_memory_translate_solution_0".equals(tag)) {
                        return new ItemMemoryTranslateSolutionBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_memory_translate_solution is invalid. Received: "));
                  case LAYOUT_ITEMNEXTLEVEL:
                     if ("layout/item_next_level_0".equals(tag)) {
                        return new ItemNextLevelBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_next_level is invalid. Received: "));
                  case LAYOUT_ITEMODDONEOUTANSWERCARD:
                     if ("layout/item_odd_one_out_answer_card_0".equals(tag)) {
                        return new ItemOddOneOutAnswerCardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_odd_one_out_answer_card is invalid. Received: "));
-- */
                  case LAYOUT_ITEMONBOARDINGCTA:
                     if ("layout/item_onboarding_cta_0".equals(tag)) {
                        // Number 163, item_onboarding_cta, builds OnboardingCtaBinding. Numbers
                        // 158 to 162 before it have no case and reach the return null.
                        return new OnboardingCtaBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_onboarding_cta is invalid. Received: "));
                  case LAYOUT_ITEMONBOARDINGHEADER:
                     if ("layout/item_onboarding_header_0".equals(tag)) {
                        return new ItemOnboardingHeaderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_onboarding_header is invalid. Received: "));
/* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMPROFEATURE:
                     if ("layout/item_pro_feature_0".equals(tag)) {
                        return new ItemProFeatureBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_pro_feature is invalid. Received: "));
                  -- */
                  case LAYOUT_ITEMQUESTIONCARD:
                     if ("layout/item_question_card_0".equals(tag)) {
                        // Number 166, item_question_card. Numbers 165, 167 and 168 around it match
                        // no case.
                        return new ItemQuestionCardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_question_card is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMSALESCARD:
                     if ("layout/item_sales_card_0".equals(tag)) {
                        return new ItemSalesCardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_sales_card is invalid. Received: "));
                  case LAYOUT_ITEMSALESPROFEATURE:
                     if ("layout/item_sales_pro_feature_0".equals(tag)) {
                        return new ItemSalesProFeatureBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_sales_pro_feature is invalid. Received: "));
                  -- */
                  case LAYOUT_ITEMSELECTABLE:
                     if ("layout/item_selectable_0".equals(tag)) {
                        return new ItemSelectableBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_selectable is invalid. Received: "));
                  case LAYOUT_ITEMSELECTABLESHIMMER:
                     if ("layout/item_selectable_shimmer_0".equals(tag)) {
                        // Number 170, item_selectable_shimmer, builds ItemSelectableShimmerBinding
                        // from the binding package, while 169 builds ItemSelectableBinding from
                        // app.ui.binding. Neighbouring numbers can draw on different packages.
                        return new ItemSelectableShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_selectable_shimmer is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMSETTINGSAUTHENTICATION:
                     if ("layout/item_settings_authentication_0".equals(tag)) {
                        return new ItemSettingsAuthenticationBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_settings_authentication is invalid. Received: "));
                  case LAYOUT_ITEMSETTINGSHEADER:
                     if ("layout/item_settings_header_0".equals(tag)) {
                        return new ItemSettingsHeaderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_settings_header is invalid. Received: "));
                  case LAYOUT_ITEMSETTINGSLIST:
                     if ("layout/item_settings_list_0".equals(tag)) {
                        return new ItemSettingsListBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_settings_list is invalid. Received: "));
                  case LAYOUT_ITEMSHOPFAQ:
                     if ("layout/item_shop_faq_0".equals(tag)) {
                        return new ItemShopFaqBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_shop_faq is invalid. Received: "));
                  case LAYOUT_ITEMSHOPHEADERLAYOUT:
                     if ("layout/item_shop_header_layout_0".equals(tag)) {
                        return new ItemShopHeaderLayoutBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_shop_header_layout is invalid. Received: "));
                  case LAYOUT_ITEMSHOPPRODUCT:
                     if ("layout/item_shop_product_0".equals(tag)) {
                        return new ItemShopProductBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_shop_product is invalid. Received: "));
                  case LAYOUT_ITEMSHOPSUPPORT:
                     if ("layout/item_shop_support_0".equals(tag)) {
                        return new ItemShopSupportBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_shop_support is invalid. Received: "));
                  -- */
                  case LAYOUT_ITEMSKILL:
                     if ("layout/item_skill_0".equals(tag)) {
                        // Number 178, item_skill, builds StatusItemBinding. Numbers 171 to 177
                        // before it have no case here.
                        return new StatusItemBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_skill is invalid. Received: "));
                  case LAYOUT_ITEMSTUDYPLAN:
                     if ("layout/item_study_plan_0".equals(tag)) {
                        return new ItemStudyPlanBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_study_plan is invalid. Received: "));
                  case LAYOUT_ITEMSUPPORT:
                     if ("layout/item_support_0".equals(tag)) {
                        return new ItemSupportBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_support is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_ITEMTRIALEXPLAINER:
                     if ("layout/item_trial_explainer_0".equals(tag)) {
                        return new ItemTrialExplainerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for item_trial_explainer is invalid. Received: "));
                  -- */
                  case LAYOUT_LEARNTABSSHIMMER:
                     if ("layout/learn_tabs_shimmer_0".equals(tag)) {
                        return new LearnTabsShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for learn_tabs_shimmer is invalid. Received: "));
                  case LAYOUT_LOADINGBUTTON:
                     if ("layout/loading_button_0".equals(tag)) {
                        // Number 183, loading_button, with id 2131558653. The id jumps by two from
                        // learn_tabs_shimmer's 2131558651, but the number rises only by one, from
                        // 182.
                        return new LoadingButtonBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for loading_button is invalid. Received: "));
                  case LAYOUT_MATCHTHEPAIRSITEM:
                     if ("layout/match_the_pairs_item_0".equals(tag)) {
                        return new MatchThePairsItemBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for match_the_pairs_item is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_PRACTICEEXPRESSIONCOUNTER:
                     if ("layout/practice_expression_counter_0".equals(tag)) {
                        return new PracticeExpressionCounterBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for practice_expression_counter is invalid. Received: "));
                  -- */
                  case LAYOUT_PRACTICEVOCABULARYSTRENGTHHEADER:
                     if ("layout/practice_vocabulary_strength_header_0".equals(tag)) {
                        // Number 186, practice_vocabulary_strength_header. Number 185 just before
                        // it has no case and gets null.
                        return new PracticeVocabularyStrengthHeaderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for practice_vocabulary_strength_header is invalid. Received: "));
                  case LAYOUT_PROCARD:
                     if ("layout/pro_card_0".equals(tag)) {
                        return new ProCardBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for pro_card is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_SALESTEXTSHIMMER:
                     if ("layout/sales_text_shimmer_0".equals(tag)) {
                        return new SalesTextShimmerBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for sales_text_shimmer is invalid. Received: "));
                  case LAYOUT_SEARCHBUTTON:
                     if ("layout/search_button_0".equals(tag)) {
                        return new SearchButtonBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for search_button is invalid. Received: "));
                     -- */
                  case LAYOUT_TABLECELL:
                     if ("layout/table_cell_0".equals(tag)) {
                        // Number 190, table_cell, builds TableCellBinding. Number 148,
                        // item_lesson_content_table, builds TableBinding in the group-2 switch, so
                        // table and cell layouts each have their own class.
                        return new TableCellBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for table_cell is invalid. Received: "));
                  case LAYOUT_TIMERVIEW:
                     if ("layout/timer_view_0".equals(tag)) {
                        return new TimerViewBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for timer_view is invalid. Received: "));
                  case LAYOUT_TITLEDCHECKBOX:
                     if ("layout/titled_checkbox_0".equals(tag)) {
                        return new TitledCheckboxBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for titled_checkbox is invalid. Received: "));
                  /* left out: binding class not in the project (README) --
                  case LAYOUT_TOOLTIPCONTENTVIEW:
                     if ("layout/tooltip_content_view_0".equals(tag)) {
                        return new TooltipContentViewBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for tooltip_content_view is invalid. Received: "));
                  -- */
                  case LAYOUT_USERINFOHEADER:
                     if ("layout/user_info_header_0".equals(tag)) {
                        return new UserInfoHeaderBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for user_info_header is invalid. Received: "));
                  case LAYOUT_USERINPUTVIEW:
                     if ("layout/user_input_view_0".equals(tag)) {
                        // Number 195, user_input_view, builds SpeechInputBinding. Trace: id
                        // 2131558750 gives 195, (195 - 1) / 50 = 3.
                        return new SpeechInputBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for user_input_view is invalid. Received: "));
                  case LAYOUT_VALIDATIONINPUT:
                     if ("layout/validation_input_0".equals(tag)) {
                        // Number 196, validation_input, builds InputFieldBinding.
                        return new InputFieldBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for validation_input is invalid. Received: "));
                  case LAYOUT_YOUTUBEPLAYERVIEW:
                     if ("layout/youtube_player_view_0".equals(tag)) {
                        // Number 197, the highest, is the last case. Trace: id 2131558752 gives
                        // 197, (197 - 1) / 50 = 3, and the tag "layout/youtube_player_view_0"
                        // yields a YoutubePlayerViewBinding.
                        return new YoutubePlayerViewBinding(bindingTo, root);
                     }
                     throw new IllegalArgumentException(FormatHelper.concat(tag, "The tag for youtube_player_view is invalid. Received: "));
               }
         }
         // Shared end for every number in groups 1 to 3 that no case returned or threw for. Group
         // 0 never reaches this line, because its case returns the helper's result. By this point
         // the root's tag is known to be non-null, yet no binding is made.
         return null;
      }
   }

   /**
    * Handles layouts whose inflated content has several root views. This mapper builds no binding
    * for any of them and returns null for every id. Before that it throws when the id is one of
    * its layouts, the array is non-empty and the first view has no tag, the same rule the
    * single-view overload applies.
    */
   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent bindingTo, View[] root, int layoutId) {
      // The length test comes first, so root[0] is never read from an empty array. An empty array,
      // or an id whose lookup gives 0, returns null without examining any view. Only the first
      // view's tag is read; later views' tags are not read at all.
      if (root.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && root[0].getTag() == null) {
         throw new RuntimeException("view must have a tag");
      }
      // Null is returned whether or not the tag check passed, so a caller cannot tell a known
      // multi-root layout from an unknown one by the result alone.
      return null;
   }

   /**
    * Lists the mappers of libraries whose bindings sit beside this app's own. Here that is the
    * base-adapters mapper, so the runtime can also resolve layouts and property ids that this
    * mapper does not hold.
    */
   @Override
   public final List<DataBinderMapper> collectDependencies() {
      // Sized for the single mapper it will hold. Each call builds a new list and a new mapper, so
      // no list is shared between callers.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
      // Named with its full package because this class has the same simple name,
      // DataBinderMapperImpl; an import would clash with the enclosing class.
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   /**
    * Returns the layout id for a root tag "layout/<name>_0", or 0 when the tag names no layout of
    * this mapper (DataBindingUtil.bind(View) then reports that the view is not a binding layout).
    */
   @Override
   public int getLayoutId(String tag) {
      // A null tag returns 0 before the map is touched. 0 is also the result for an unknown tag,
      // so callers handle both through one "no layout" branch.
      if (tag == null) {
         return 0;
      }
      // The map holds boxed Integers, so the lookup may return null. It is compared against null
      // before unboxing, because unboxing null would throw NullPointerException. Example:
      // "layout/fragment_learn_0" yields 2131558523, which INTERNAL_LAYOUT_ID_LOOKUP then maps to
      // number 57.
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      return tmpVal == null ? 0 : tmpVal;
   }

   /** Returns the name of a bindable property by its BR id, or null for an id no binding uses. */
   @Override
   public String convertBrIdToString(int localId) {
      // SparseArray.get returns null for an id with no entry: 58 gives "viewModel", and 1 gives
      // null. Only the sixteen ids listed in InnerBrLookup have names here.
      return InnerBrLookup.sKeys.get(localId);
   }

   /** The BR ids that the bindings notify, each with its property's name. */
   private static class InnerBrLookup {
      /**
       * Being a nested static class, it is initialised the first time convertBrIdToString touches
       * sKeys, not when the outer class loads. The table therefore costs nothing until a property
       * name is first asked for.
       */
      static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>();

      static {
         // Id 0 is "_all", the id data binding uses to report that every property of an observable
         // changed. Mapping it to a name lets a caller print it like any other id.
         sKeys.put(0, "_all");
         sKeys.put(3, "description");
         sKeys.put(4, "text");
         sKeys.put(5, "showError");
         sKeys.put(14, "errorMessage");
         sKeys.put(19, "hint");
         sKeys.put(20, "inputType");
         sKeys.put(22, "isLoading");
         sKeys.put(23, "isSelected");
         sKeys.put(29, "maxLength");
         sKeys.put(33, "onRetry");
         sKeys.put(36, "onTextClicked");
         sKeys.put(47, "visible");
         sKeys.put(48, "style");
         sKeys.put(57, "warningMessage");
         // The ids are sparse (3, 4, 5, then 14 and onward), which suits SparseArray's sorted keys
         // over a dense array. An id in a gap, such as 6, has no name and yields null.
         sKeys.put(58, "viewModel");
      }
   }

   /** Each layout's root tag with its layout id, the same layouts as INTERNAL_LAYOUT_ID_LOOKUP. */
   private static class InnerLayoutIdLookup {
      /**
       * Like InnerBrLookup, this table is built on first use, here the first getLayoutId call.
       * Keys are exact strings: a tag that differs in any character, or that lacks the "_0"
       * ending, misses and makes getLayoutId return 0.
       */
      static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(197);

      static {
         // Each id here equals the key of the matching INTERNAL_LAYOUT_ID_LOOKUP entry, so tag to
         // id to number chains up. For example, "layout/activity_classroom_0" gives 2131558428,
         // which the other table maps to number 1. Changing an id in one table without the other
         // breaks the chain for that layout.
         sKeys.put("layout/activity_classroom_0", 2131558428);
         sKeys.put("layout/activity_dashboard_0", 2131558429);
         sKeys.put("layout/activity_debug_0", 2131558430);
         sKeys.put("layout/activity_expression_list_0", 2131558431);
         sKeys.put("layout/activity_full_screen_blocker_0", 2131558432);
         sKeys.put("layout/activity_institutional_user_0", 2131558433);
         sKeys.put("layout/activity_lesson_0", 2131558434);
         sKeys.put("layout/activity_onboarding_0", 2131558435);
         sKeys.put("layout/activity_search_lessons_0", 2131558436);
         sKeys.put("layout/activity_settings_0", 2131558437);
         sKeys.put("layout/activity_shop_0", 2131558438);
         sKeys.put("layout/activity_web_view_0", 2131558439);
         sKeys.put("layout/answer_item_0", 2131558440);
         sKeys.put("layout/answer_item_view_0", 2131558441);
         sKeys.put("layout/answers_view_0", 2131558442);
         sKeys.put("layout/app_rating_0", 2131558443);
         sKeys.put("layout/audio_player_view_0", 2131558444);
         sKeys.put("layout/authentication_button_0", 2131558445);
         // This tag is known here and in INTERNAL_LAYOUT_ID_LOOKUP, as number 19, so getLayoutId
         // returns a layout id for it. getDataBinder, however, finds no case for 19 and returns
         // null. A tag that getLayoutId recognises therefore does not guarantee a binding.
         sKeys.put("layout/compact_authentication_button_0", 2131558465);
         sKeys.put("layout/discount_coupon_0", 2131558484);
         sKeys.put("layout/drag_and_drop_item_0", 2131558485);
         sKeys.put("layout/drag_handle_0", 2131558486);
         sKeys.put("layout/dropdown_notification_hud_0", 2131558487);
         sKeys.put("layout/expression_favourite_view_0", 2131558489);
         sKeys.put("layout/flash_card_0", 2131558491);
         sKeys.put("layout/footer_sales_card_0", 2131558492);
         sKeys.put("layout/footer_study_plan_0", 2131558493);
         sKeys.put("layout/fragment_assignments_0", 2131558494);
         sKeys.put("layout/fragment_blanks_0", 2131558495);
         sKeys.put("layout/fragment_chat_bot_0", 2131558496);
         sKeys.put("layout/fragment_choice_0", 2131558497);
         sKeys.put("layout/fragment_classroom_class_list_0", 2131558498);
         sKeys.put("layout/fragment_classroom_join_0", 2131558499);
         sKeys.put("layout/fragment_classroom_leave_0", 2131558500);
         sKeys.put("layout/fragment_classroom_menu_0", 2131558501);
         sKeys.put("layout/fragment_consent_mode_settings_0", 2131558502);
         sKeys.put("layout/fragment_conversation_guide_0", 2131558503);
         sKeys.put("layout/fragment_conversation_speed_0", 2131558504);
         sKeys.put("layout/fragment_debug_0", 2131558505);
         sKeys.put("layout/fragment_debug_lessons_0", 2131558506);
         sKeys.put("layout/fragment_discount_success_0", 2131558507);
         sKeys.put("layout/fragment_dkt_offboarding_0", 2131558508);
         sKeys.put("layout/fragment_drag_and_drop_0", 2131558509);
         sKeys.put("layout/fragment_expression_0", 2131558510);
         sKeys.put("layout/fragment_expression_list_0", 2131558511);
         sKeys.put("layout/fragment_family_product_info_0", 2131558512);
         sKeys.put("layout/fragment_fill_the_gap_0", 2131558513);
         sKeys.put("layout/fragment_flash_card_0", 2131558514);
         sKeys.put("layout/fragment_flash_card_bottom_sheet_0", 2131558515);
         sKeys.put("layout/fragment_flash_cards_pager_0", 2131558516);
         sKeys.put("layout/fragment_image_descriptor_0", 2131558517);
         sKeys.put("layout/fragment_in_app_message_0", 2131558518);
         sKeys.put("layout/fragment_info_0", 2131558519);
         sKeys.put("layout/fragment_institutional_login_0", 2131558520);
         sKeys.put("layout/fragment_language_chooser_0", 2131558521);
         sKeys.put("layout/fragment_language_correction_0", 2131558522);
         sKeys.put("layout/fragment_learn_0", 2131558523);
         sKeys.put("layout/fragment_leave_review_0", 2131558524);
         sKeys.put("layout/fragment_lesson_content_0", 2131558525);
         sKeys.put("layout/fragment_lesson_intro_0", 2131558526);
         sKeys.put("layout/fragment_lesson_item_container_0", 2131558527);
         sKeys.put("layout/fragment_lesson_loading_0", 2131558528);
         sKeys.put("layout/fragment_lesson_menu_0", 2131558529);
         sKeys.put("layout/fragment_lesson_result_summary_0", 2131558530);
         sKeys.put("layout/fragment_lesson_transcript_0", 2131558531);
         sKeys.put("layout/fragment_level_chooser_0", 2131558532);
         sKeys.put("layout/fragment_match_the_pairs_0", 2131558533);
         sKeys.put("layout/fragment_memory_exercise_0", 2131558534);
         sKeys.put("layout/fragment_microphone_permission_0", 2131558535);
         sKeys.put("layout/fragment_odd_one_out_0", 2131558536);
         sKeys.put("layout/fragment_onboarding_item_0", 2131558537);
         sKeys.put("layout/fragment_onboarding_items_container_0", 2131558538);
         sKeys.put("layout/fragment_onboarding_sales_0", 2131558539);
         sKeys.put("layout/fragment_picture_finder_0", 2131558540);
         sKeys.put("layout/fragment_practice_0", 2131558541);
         sKeys.put("layout/fragment_practice_expressions_0", 2131558542);
         sKeys.put("layout/fragment_practice_lessons_0", 2131558543);
         sKeys.put("layout/fragment_price_communication_0", 2131558544);
         sKeys.put("layout/fragment_pro_details_0", 2131558545);
         sKeys.put("layout/fragment_pro_welcome_0", 2131558546);
         sKeys.put("layout/fragment_profile_0", 2131558547);
         sKeys.put("layout/fragment_pronunciation_0", 2131558548);
         sKeys.put("layout/fragment_sales_0", 2131558549);
         sKeys.put("layout/fragment_search_lessons_0", 2131558550);
         sKeys.put("layout/fragment_settings_0", 2131558551);
         sKeys.put("layout/fragment_shop_0", 2131558552);
         sKeys.put("layout/fragment_single_choice_0", 2131558553);
         sKeys.put("layout/fragment_store_error_0", 2131558554);
         sKeys.put("layout/fragment_story_intro_0", 2131558555);
         sKeys.put("layout/fragment_study_plan_0", 2131558556);
         sKeys.put("layout/fragment_terms_and_conditions_0", 2131558557);
         sKeys.put("layout/fragment_third_party_login_0", 2131558558);
         sKeys.put("layout/fragment_trial_explainer_0", 2131558559);
         sKeys.put("layout/fragment_ui_mode_switcher_0", 2131558560);
         sKeys.put("layout/fragment_update_version_0", 2131558561);
         sKeys.put("layout/fragment_user_progress_summary_0", 2131558562);
         sKeys.put("layout/fragment_welcome_0", 2131558563);
         sKeys.put("layout/fragment_word_puzzle_0", 2131558564);
         sKeys.put("layout/fragment_youtube_chooser_0", 2131558565);
         sKeys.put("layout/full_screen_loading_0", 2131558566);
         sKeys.put("layout/gradient_badge_0", 2131558567);
         sKeys.put("layout/header_sales_card_0", 2131558568);
         sKeys.put("layout/header_study_plan_0", 2131558569);
         sKeys.put("layout/hud_shimmer_0", 2131558570);
         sKeys.put("layout/image_with_shimmer_0", 2131558571);
         sKeys.put("layout/item_answer_card_0", 2131558575);
         sKeys.put("layout/item_app_feedback_0", 2131558576);
         sKeys.put("layout/item_assignment_empty_0", 2131558577);
         sKeys.put("layout/item_assignment_group_header_0", 2131558578);
         sKeys.put("layout/item_assignment_group_header_shimmer_0", 2131558579);
         sKeys.put("layout/item_assignment_tag_0", 2131558580);
         sKeys.put("layout/item_authentication_button_0", 2131558581);
         sKeys.put("layout/item_chatbot_exercise_message_0", 2131558582);
         sKeys.put("layout/item_chatbot_expression_0", 2131558583);
         sKeys.put("layout/item_chatbot_goal_0", 2131558584);
         sKeys.put("layout/item_chatbot_help_placeholder_0", 2131558585);
         sKeys.put("layout/item_chatbot_help_text_0", 2131558586);
         sKeys.put("layout/item_chatbot_message_0", 2131558587);
         sKeys.put("layout/item_chatbot_message_image_0", 2131558588);
         sKeys.put("layout/item_chatbot_reached_goal_0", 2131558589);
         sKeys.put("layout/item_chatbot_situation_summary_0", 2131558590);
         sKeys.put("layout/item_chatbot_typing_0", 2131558591);
         sKeys.put("layout/item_chatbot_user_message_0", 2131558592);
         sKeys.put("layout/item_classroom_class_0", 2131558593);
         sKeys.put("layout/item_classroom_class_shimmer_0", 2131558594);
         sKeys.put("layout/item_classroom_join_button_0", 2131558595);
         sKeys.put("layout/item_classroom_menu_0", 2131558596);
         sKeys.put("layout/item_conversation_group_0", 2131558597);
         sKeys.put("layout/item_conversation_group_shimmer_0", 2131558598);
         sKeys.put("layout/item_conversation_guide_0", 2131558599);
         sKeys.put("layout/item_conversation_speed_0", 2131558600);
         sKeys.put("layout/item_debug_lesson_0", 2131558601);
         sKeys.put("layout/item_divider_0", 2131558602);
         sKeys.put("layout/item_exercise_message_option_0", 2131558603);
         sKeys.put("layout/item_exercise_message_title_0", 2131558604);
         sKeys.put("layout/item_expression_0", 2131558605);
         sKeys.put("layout/item_expression_category_0", 2131558606);
         sKeys.put("layout/item_expression_category_shimmer_0", 2131558607);
         sKeys.put("layout/item_expression_divider_0", 2131558608);
         sKeys.put("layout/item_expression_empty_0", 2131558609);
         sKeys.put("layout/item_expression_loading_0", 2131558610);
         sKeys.put("layout/item_expression_shimmer_0", 2131558611);
         sKeys.put("layout/item_fun_update_0", 2131558612);
         sKeys.put("layout/item_impressum_0", 2131558613);
         sKeys.put("layout/item_learning_progress_0", 2131558614);
         sKeys.put("layout/item_lesson_0", 2131558615);
         sKeys.put("layout/item_lesson_content_header_0", 2131558616);
         sKeys.put("layout/item_lesson_content_table_0", 2131558617);
         sKeys.put("layout/item_lesson_content_text_0", 2131558618);
         sKeys.put("layout/item_lesson_empty_0", 2131558619);
         sKeys.put("layout/item_lesson_group_0", 2131558620);
         sKeys.put("layout/item_lesson_group_shimmer_0", 2131558621);
         sKeys.put("layout/item_lesson_loading_0", 2131558622);
         sKeys.put("layout/item_lesson_shimmer_0", 2131558623);
         sKeys.put("layout/item_level_content_header_0", 2131558624);
         sKeys.put("layout/item_level_content_header_shimmer_0", 2131558625);
         sKeys.put("layout/item_level_dropdown_0", 2131558626);
         sKeys.put("layout/item_memory_card_0", 2131558627);
         sKeys.put("layout/item_memory_image_solution_0", 2131558628);
         sKeys.put("layout/item_memory_translate_solution_0", 2131558629);
         sKeys.put("layout/item_next_level_0", 2131558630);
         sKeys.put("layout/item_odd_one_out_answer_card_0", 2131558631);
         sKeys.put("layout/item_onboarding_cta_0", 2131558632);
         sKeys.put("layout/item_onboarding_header_0", 2131558633);
         sKeys.put("layout/item_pro_feature_0", 2131558634);
         sKeys.put("layout/item_question_card_0", 2131558635);
         sKeys.put("layout/item_sales_card_0", 2131558636);
         sKeys.put("layout/item_sales_pro_feature_0", 2131558637);
         sKeys.put("layout/item_selectable_0", 2131558638);
         sKeys.put("layout/item_selectable_shimmer_0", 2131558639);
         sKeys.put("layout/item_settings_authentication_0", 2131558640);
         sKeys.put("layout/item_settings_header_0", 2131558641);
         sKeys.put("layout/item_settings_list_0", 2131558642);
         sKeys.put("layout/item_shop_faq_0", 2131558643);
         sKeys.put("layout/item_shop_header_layout_0", 2131558644);
         sKeys.put("layout/item_shop_product_0", 2131558645);
         sKeys.put("layout/item_shop_support_0", 2131558646);
         sKeys.put("layout/item_skill_0", 2131558647);
         sKeys.put("layout/item_study_plan_0", 2131558648);
         sKeys.put("layout/item_support_0", 2131558649);
         sKeys.put("layout/item_trial_explainer_0", 2131558650);
         sKeys.put("layout/learn_tabs_shimmer_0", 2131558651);
         sKeys.put("layout/loading_button_0", 2131558653);
         sKeys.put("layout/match_the_pairs_item_0", 2131558659);
         sKeys.put("layout/practice_expression_counter_0", 2131558735);
         sKeys.put("layout/practice_vocabulary_strength_header_0", 2131558736);
         sKeys.put("layout/pro_card_0", 2131558737);
         sKeys.put("layout/sales_text_shimmer_0", 2131558738);
         sKeys.put("layout/search_button_0", 2131558739);
         sKeys.put("layout/table_cell_0", 2131558745);
         sKeys.put("layout/timer_view_0", 2131558746);
         sKeys.put("layout/titled_checkbox_0", 2131558747);
         sKeys.put("layout/tooltip_content_view_0", 2131558748);
         sKeys.put("layout/user_info_header_0", 2131558749);
         sKeys.put("layout/user_input_view_0", 2131558750);
         sKeys.put("layout/validation_input_0", 2131558751);
         // Last entry, matching number 197, the final LAYOUT_ constant. The table holds 197
         // entries, as many as INTERNAL_LAYOUT_ID_LOOKUP, so every layout number can be reached
         // from exactly one tag.
         sKeys.put("layout/youtube_player_view_0", 2131558752);
      }
   }
}
