/*
 * Assigns a fixed int identifier to each listed style name, held in public static final fields
 * that other code reads by name wherever Android takes a style or theme resource ID. The values
 * rise by exactly one per field in declaration order, from 2132017152 for the first field to
 * 2132018785 for the last. The 1634 fields therefore cover an unbroken range, and a field's
 * zero-based position is its value minus 2132017152. There are no methods and no mutable state, so
 * calls need no particular order. The class is final and its constructor private, so it is never
 * instantiated and its fields are reached only through the class name.
 */
package gartevo.sketchar;

/**
 * Every field here is a constant variable under Java rules, because it is static, final, of type
 * int and set from a literal. javac therefore copies the number into each class that reads it.
 * Editing a value here has no effect on callers that are already compiled until they are rebuilt.
 * Reading a field also never causes this class to be initialised. The binary name R$style would
 * clash with a nested class style inside a class named R in the same package, so the two cannot
 * coexist.
 */
public final class R$style {
  /**
   * As the first field this holds the smallest value, 2132017152, and each later field equals this
   * number plus its zero-based position. All values are therefore positive and none is 0, which
   * keeps them apart from the 0 that Android APIs commonly take to mean no style. Declaration
   * order is not String.compareTo order of the field names. This entry comes before
   * AlertDialogTheme even though '_' (code 95) is greater than 'T' (code 84), so a plain string
   * binary search over these names would miss entries.
   */
  public static final int AlertDialog_AppCompat = 2132017152;
  /**
   * This value is one above the field before it, a gap that a float cannot hold at this size. Near
   * two billion a float can only step in multiples of 128, so (float) 2132017153 rounds to
   * 2132017152 and compares equal to (float) AlertDialog_AppCompat. Keep these IDs in int, long or
   * double, since double represents every int exactly. Passing them through float can silently
   * turn one style ID into its neighbour.
   */
  public static final int AlertDialog_AppCompat_Light = 2132017153;
  /**
   * Adding two of these IDs overflows int, because each is above half of Integer.MAX_VALUE
   * (2147483647). This value plus AlertDialog_AppCompat is 4264034306 in exact arithmetic, which
   * wraps to -30932990 as a Java int. A midpoint of two IDs has to be taken as a + (b - a) / 2.
   * Differences such as this value minus the first field, 2, stay small and do not overflow.
   */
  public static final int AlertDialogTheme = 2132017154;
  /**
   * The nine Animation_ entries run from 2132017155 to 2132017163 in one unbroken block, with the
   * AppCompat names first, then Design, Material3 and MaterialComponents. The three
   * SideSheetDialog variants sit next to each other at 2132017160, 2132017161 and 2132017162. That
   * adjacency comes only from position, so code must name each variant rather than reach Left or
   * Right by adding 1 or 2 to the plain SideSheetDialog value.
   */
  public static final int Animation_AppCompat_Dialog = 2132017155;
  public static final int Animation_AppCompat_DropDownUp = 2132017156;
  public static final int Animation_AppCompat_Tooltip = 2132017157;
  public static final int Animation_Design_BottomSheetDialog = 2132017158;
  public static final int Animation_Material3_BottomSheetDialog = 2132017159;
  public static final int Animation_Material3_SideSheetDialog = 2132017160;
  public static final int Animation_Material3_SideSheetDialog_Left = 2132017161;
  public static final int Animation_Material3_SideSheetDialog_Right = 2132017162;
  public static final int Animation_MaterialComponents_BottomSheetDialog = 2132017163;
  /**
   * The eight names starting AppBaseTheme or AppTheme fill 2132017164 through 2132017171. AppTheme
   * is at zero-based position 13 and so gets 2132017152 + 13 = 2132017165, with its variants
   * following one step apart. A new AppTheme_ variant added by hand needs either a fresh value
   * above 2132018785 or a renumbering of every later field. Reusing a neighbour's value would make
   * two style names impossible to tell apart.
   */
  public static final int AppBaseTheme = 2132017164;
  /**
   * These fields are constant expressions, so they can serve as case labels in a switch. AppTheme
   * (2132017165) and AppTheme_Black (2132017166) can share one switch only because their values
   * differ. Any two fields given the same number would make such a switch fail to compile with a
   * duplicate label, and in an if-chain the first test would silently win.
   */
  public static final int AppTheme = 2132017165;
  public static final int AppTheme_Black = 2132017166;
  public static final int AppTheme_NoActionBar = 2132017167;
  public static final int AppTheme_Starting = 2132017168;
  public static final int AppTheme_Transparent = 2132017169;
  public static final int AppThemeSamsung = 2132017170;
  public static final int AppThemeSlideFromRight = 2132017171;
  /**
   * The 286 fields whose names start with Base_ occupy 2132017172 to 2132017457 without a gap, the
   * same count as the lowercase block at the end of the class. A field can be read by name at run
   * time with Class.getField(name).getInt(null), because the fields are public and static. The
   * array returned by getDeclaredFields is not promised to follow declaration order, though. Any
   * value-to-name table should therefore be built from each field's value, not from its index in
   * that array.
   */
  public static final int Base_AlertDialog_AppCompat = 2132017172;
  public static final int Base_AlertDialog_AppCompat_Light = 2132017173;
  public static final int Base_Animation_AppCompat_Dialog = 2132017174;
  public static final int Base_Animation_AppCompat_DropDownUp = 2132017175;
  public static final int Base_Animation_AppCompat_Tooltip = 2132017176;
  /**
   * Base_CardView, at 2132017177, is 282 places from CardView at 2132017459. Names that differ
   * only by a prefix are grouped by that prefix rather than kept side by side, so one style's ID
   * cannot be found by looking near another's.
   */
  public static final int Base_CardView = 2132017177;
  /**
   * These five entries run from 2132017178 to 2132017182: two DialogWindowTitle names and three
   * Base_MaterialAlertDialog_MaterialComponents_Title names. The Title_Icon, Title_Panel and
   * Title_Text triple recurs without Base_ in MaterialAlertDialog_MaterialComponents at
   * 2132017520, 2132017522 and 2132017524. There a CenterStacked variant follows each name, so the
   * stride is two instead of one.
   */
  public static final int Base_DialogWindowTitle_AppCompat = 2132017178;
  public static final int Base_DialogWindowTitleBackground_AppCompat = 2132017179;
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017180;
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017181;
  public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 2132017182;
  /**
   * Base_TextAppearance_ accounts for 52 fields, 2132017183 through 2132017234: 45 under
   * AppCompat, one under Material3, three under MaterialComponents and three under
   * Widget_AppCompat. Inverse variants follow their base names directly, so Large is 2132017194
   * and Large_Inverse is 2132017195. Display1 to Display4 have no Inverse partners, though, so
   * base + 1 = Inverse is not a general rule.
   */
  public static final int Base_TextAppearance_AppCompat = 2132017183;
  public static final int Base_TextAppearance_AppCompat_Body1 = 2132017184;
  public static final int Base_TextAppearance_AppCompat_Body2 = 2132017185;
  public static final int Base_TextAppearance_AppCompat_Button = 2132017186;
  public static final int Base_TextAppearance_AppCompat_Caption = 2132017187;
  public static final int Base_TextAppearance_AppCompat_Display1 = 2132017188;
  public static final int Base_TextAppearance_AppCompat_Display2 = 2132017189;
  public static final int Base_TextAppearance_AppCompat_Display3 = 2132017190;
  public static final int Base_TextAppearance_AppCompat_Display4 = 2132017191;
  public static final int Base_TextAppearance_AppCompat_Headline = 2132017192;
  public static final int Base_TextAppearance_AppCompat_Inverse = 2132017193;
  public static final int Base_TextAppearance_AppCompat_Large = 2132017194;
  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2132017195;
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017196;
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017197;
  public static final int Base_TextAppearance_AppCompat_Medium = 2132017198;
  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2132017199;
  public static final int Base_TextAppearance_AppCompat_Menu = 2132017200;
  public static final int Base_TextAppearance_AppCompat_SearchResult = 2132017201;
  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2132017202;
  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2132017203;
  public static final int Base_TextAppearance_AppCompat_Small = 2132017204;
  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2132017205;
  public static final int Base_TextAppearance_AppCompat_Subhead = 2132017206;
  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2132017207;
  public static final int Base_TextAppearance_AppCompat_Title = 2132017208;
  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2132017209;
  public static final int Base_TextAppearance_AppCompat_Tooltip = 2132017210;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017211;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017212;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017213;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017214;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017215;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017216;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017217;
  public static final int Base_TextAppearance_AppCompat_Widget_Button = 2132017218;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017219;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2132017220;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2132017221;
  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2132017222;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017223;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017224;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017225;
  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2132017226;
  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017227;
  public static final int Base_TextAppearance_Material3_Search = 2132017228;
  public static final int Base_TextAppearance_MaterialComponents_Button = 2132017229;
  public static final int Base_TextAppearance_MaterialComponents_Headline6 = 2132017230;
  public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 2132017231;
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017232;
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017233;
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017234;
  /**
   * Base_Theme_ spans 48 fields, 2132017235 to 2132017282: 14 AppCompat, 12 Material3, 19
   * MaterialComponents and 3 SplashScreen. The Material3 Dark and Light lists each have six
   * entries with the same suffixes in the same order. Each Light name is therefore six above its
   * Dark counterpart (2132017249 for Dark, 2132017255 for Light), but only while the two lists
   * keep matching.
   */
  public static final int Base_Theme_AppCompat = 2132017235;
  public static final int Base_Theme_AppCompat_CompactMenu = 2132017236;
  public static final int Base_Theme_AppCompat_Dialog = 2132017237;
  public static final int Base_Theme_AppCompat_Dialog_Alert = 2132017238;
  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2132017239;
  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2132017240;
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 2132017241;
  public static final int Base_Theme_AppCompat_Light = 2132017242;
  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2132017243;
  public static final int Base_Theme_AppCompat_Light_Dialog = 2132017244;
  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2132017245;
  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2132017246;
  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2132017247;
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2132017248;
  public static final int Base_Theme_Material3_Dark = 2132017249;
  public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 2132017250;
  public static final int Base_Theme_Material3_Dark_Dialog = 2132017251;
  public static final int Base_Theme_Material3_Dark_Dialog_FixedSize = 2132017252;
  public static final int Base_Theme_Material3_Dark_DialogWhenLarge = 2132017253;
  public static final int Base_Theme_Material3_Dark_SideSheetDialog = 2132017254;
  public static final int Base_Theme_Material3_Light = 2132017255;
  public static final int Base_Theme_Material3_Light_BottomSheetDialog = 2132017256;
  public static final int Base_Theme_Material3_Light_Dialog = 2132017257;
  public static final int Base_Theme_Material3_Light_Dialog_FixedSize = 2132017258;
  public static final int Base_Theme_Material3_Light_DialogWhenLarge = 2132017259;
  public static final int Base_Theme_Material3_Light_SideSheetDialog = 2132017260;
  public static final int Base_Theme_MaterialComponents = 2132017261;
  public static final int Base_Theme_MaterialComponents_Bridge = 2132017262;
  public static final int Base_Theme_MaterialComponents_CompactMenu = 2132017263;
  public static final int Base_Theme_MaterialComponents_Dialog = 2132017264;
  public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2132017265;
  public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 2132017266;
  public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2132017267;
  public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2132017268;
  public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2132017269;
  public static final int Base_Theme_MaterialComponents_Light = 2132017270;
  public static final int Base_Theme_MaterialComponents_Light_Bridge = 2132017271;
  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2132017272;
  public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017273;
  public static final int Base_Theme_MaterialComponents_Light_Dialog = 2132017274;
  public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2132017275;
  public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017276;
  public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017277;
  public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017278;
  public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2132017279;
  public static final int Base_Theme_SplashScreen = 2132017280;
  public static final int Base_Theme_SplashScreen_DayNight = 2132017281;
  public static final int Base_Theme_SplashScreen_Light = 2132017282;
  /**
   * The 17 Base_ThemeOverlay_ fields, 2132017283 to 2132017299, are 7 AppCompat, 5 Material3 and 5
   * MaterialComponents. They come after every Base_Theme_ field, Base_Theme_SplashScreen_Light
   * included. A character-by-character comparison of the field names would put ThemeOverlay first,
   * since 'O' is 79 and '_' is 95.
   */
  public static final int Base_ThemeOverlay_AppCompat = 2132017283;
  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2132017284;
  public static final int Base_ThemeOverlay_AppCompat_Dark = 2132017285;
  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2132017286;
  public static final int Base_ThemeOverlay_AppCompat_Dialog = 2132017287;
  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2132017288;
  public static final int Base_ThemeOverlay_AppCompat_Light = 2132017289;
  public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 2132017290;
  public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 2132017291;
  public static final int Base_ThemeOverlay_Material3_Dialog = 2132017292;
  public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 2132017293;
  public static final int Base_ThemeOverlay_Material3_TextInputEditText = 2132017294;
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2132017295;
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017296;
  public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132017297;
  public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132017298;
  public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017299;
  /**
   * Base_V14_ covers 23 fields from 2132017300 to 2132017322, in this order: 8 Material3 themes, 9
   * MaterialComponents themes, 5 theme overlays and one widget style.
   * Base_V14_Theme_Material3_Dark (2132017300) and Base_Theme_Material3_Dark (2132017249) are
   * separate identifiers 51 apart. The shared tail of their names carries no numeric link.
   */
  public static final int Base_V14_Theme_Material3_Dark = 2132017300;
  public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 2132017301;
  public static final int Base_V14_Theme_Material3_Dark_Dialog = 2132017302;
  public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 2132017303;
  public static final int Base_V14_Theme_Material3_Light = 2132017304;
  public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 2132017305;
  public static final int Base_V14_Theme_Material3_Light_Dialog = 2132017306;
  public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 2132017307;
  public static final int Base_V14_Theme_MaterialComponents = 2132017308;
  public static final int Base_V14_Theme_MaterialComponents_Bridge = 2132017309;
  public static final int Base_V14_Theme_MaterialComponents_Dialog = 2132017310;
  public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 2132017311;
  public static final int Base_V14_Theme_MaterialComponents_Light = 2132017312;
  public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2132017313;
  public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017314;
  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2132017315;
  public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2132017316;
  public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 2132017317;
  public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 2132017318;
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2132017319;
  public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2132017320;
  public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132017321;
  public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 2132017322;
  /**
   * Base_V21_ holds 11 fields, 2132017323 to 2132017333. Base_V22_, V23_, V24_, V26_ and V28_
   * follow with 2, 2, 4, 3 and 2 fields, ending at 2132017346.
   */
  public static final int Base_V21_Theme_AppCompat = 2132017323;
  public static final int Base_V21_Theme_AppCompat_Dialog = 2132017324;
  public static final int Base_V21_Theme_AppCompat_Light = 2132017325;
  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2132017326;
  public static final int Base_V21_Theme_MaterialComponents = 2132017327;
  public static final int Base_V21_Theme_MaterialComponents_Dialog = 2132017328;
  public static final int Base_V21_Theme_MaterialComponents_Light = 2132017329;
  public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2132017330;
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2132017331;
  public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 2132017332;
  public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 2132017333;
  public static final int Base_V22_Theme_AppCompat = 2132017334;
  public static final int Base_V22_Theme_AppCompat_Light = 2132017335;
  public static final int Base_V23_Theme_AppCompat = 2132017336;
  public static final int Base_V23_Theme_AppCompat_Light = 2132017337;
  public static final int Base_V24_Theme_Material3_Dark = 2132017338;
  public static final int Base_V24_Theme_Material3_Dark_Dialog = 2132017339;
  public static final int Base_V24_Theme_Material3_Light = 2132017340;
  public static final int Base_V24_Theme_Material3_Light_Dialog = 2132017341;
  public static final int Base_V26_Theme_AppCompat = 2132017342;
  public static final int Base_V26_Theme_AppCompat_Light = 2132017343;
  public static final int Base_V26_Widget_AppCompat_Toolbar = 2132017344;
  public static final int Base_V28_Theme_AppCompat = 2132017345;
  public static final int Base_V28_Theme_AppCompat_Light = 2132017346;
  /**
   * The eight Base_V7_ fields, 2132017347 to 2132017354, come after V28 rather than before V14,
   * because their place follows the characters and not the number: '7' ranks above both '1' and
   * '2'. A lookup that assumes V7 sorts before V14 will search the wrong stretch of values.
   */
  public static final int Base_V7_Theme_AppCompat = 2132017347;
  public static final int Base_V7_Theme_AppCompat_Dialog = 2132017348;
  public static final int Base_V7_Theme_AppCompat_Light = 2132017349;
  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2132017350;
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2132017351;
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2132017352;
  public static final int Base_V7_Widget_AppCompat_EditText = 2132017353;
  public static final int Base_V7_Widget_AppCompat_Toolbar = 2132017354;
  /**
   * Base_Widget_ is the largest Base_ subgroup: 99 fields from 2132017355 to 2132017453, made up
   * of 58 AppCompat, one Design, 26 Material3 and 14 MaterialComponents. The Light_ entries,
   * starting at 2132017382, sit in the middle of the AppCompat run between ImageButton and
   * ListMenuView rather than beside the dark names they vary.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 2132017355;
  public static final int Base_Widget_AppCompat_ActionBar_Solid = 2132017356;
  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2132017357;
  public static final int Base_Widget_AppCompat_ActionBar_TabText = 2132017358;
  public static final int Base_Widget_AppCompat_ActionBar_TabView = 2132017359;
  public static final int Base_Widget_AppCompat_ActionButton = 2132017360;
  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2132017361;
  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2132017362;
  public static final int Base_Widget_AppCompat_ActionMode = 2132017363;
  public static final int Base_Widget_AppCompat_ActivityChooserView = 2132017364;
  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2132017365;
  public static final int Base_Widget_AppCompat_Button = 2132017366;
  public static final int Base_Widget_AppCompat_Button_Borderless = 2132017367;
  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2132017368;
  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132017369;
  public static final int Base_Widget_AppCompat_Button_Colored = 2132017370;
  public static final int Base_Widget_AppCompat_Button_Small = 2132017371;
  public static final int Base_Widget_AppCompat_ButtonBar = 2132017372;
  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2132017373;
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2132017374;
  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2132017375;
  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2132017376;
  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2132017377;
  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2132017378;
  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2132017379;
  public static final int Base_Widget_AppCompat_EditText = 2132017380;
  public static final int Base_Widget_AppCompat_ImageButton = 2132017381;
  public static final int Base_Widget_AppCompat_Light_ActionBar = 2132017382;
  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2132017383;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2132017384;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2132017385;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132017386;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2132017387;
  public static final int Base_Widget_AppCompat_Light_PopupMenu = 2132017388;
  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2132017389;
  public static final int Base_Widget_AppCompat_ListMenuView = 2132017390;
  public static final int Base_Widget_AppCompat_ListPopupWindow = 2132017391;
  public static final int Base_Widget_AppCompat_ListView = 2132017392;
  public static final int Base_Widget_AppCompat_ListView_DropDown = 2132017393;
  public static final int Base_Widget_AppCompat_ListView_Menu = 2132017394;
  public static final int Base_Widget_AppCompat_PopupMenu = 2132017395;
  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2132017396;
  public static final int Base_Widget_AppCompat_PopupWindow = 2132017397;
  public static final int Base_Widget_AppCompat_ProgressBar = 2132017398;
  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2132017399;
  public static final int Base_Widget_AppCompat_RatingBar = 2132017400;
  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2132017401;
  public static final int Base_Widget_AppCompat_RatingBar_Small = 2132017402;
  public static final int Base_Widget_AppCompat_SearchView = 2132017403;
  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2132017404;
  public static final int Base_Widget_AppCompat_SeekBar = 2132017405;
  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2132017406;
  public static final int Base_Widget_AppCompat_Spinner = 2132017407;
  public static final int Base_Widget_AppCompat_Spinner_Underlined = 2132017408;
  public static final int Base_Widget_AppCompat_TextView = 2132017409;
  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2132017410;
  public static final int Base_Widget_AppCompat_Toolbar = 2132017411;
  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2132017412;
  public static final int Base_Widget_Design_TabLayout = 2132017413;
  /**
   * The 26 Base_Widget_Material3_ fields run from 2132017414 to 2132017439.
   * ExtendedFloatingActionButton has five entries (base, Icon, Large, Medium, Small) and
   * FloatingActionButton has four. Because Icon appears only in the extended list, the two base
   * names are five apart while each size variant is four apart: Large is 2132017426 for the
   * extended form and 2132017430 for the plain one.
   */
  public static final int Base_Widget_Material3_ActionBar_Solid = 2132017414;
  public static final int Base_Widget_Material3_ActionMode = 2132017415;
  public static final int Base_Widget_Material3_BottomNavigationView = 2132017416;
  public static final int Base_Widget_Material3_CardView = 2132017417;
  public static final int Base_Widget_Material3_Chip = 2132017418;
  public static final int Base_Widget_Material3_CollapsingToolbar = 2132017419;
  public static final int Base_Widget_Material3_CompoundButton_CheckBox = 2132017420;
  public static final int Base_Widget_Material3_CompoundButton_RadioButton = 2132017421;
  public static final int Base_Widget_Material3_CompoundButton_Switch = 2132017422;
  public static final int Base_Widget_Material3_DockedToolbar = 2132017423;
  public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 2132017424;
  public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 2132017425;
  public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Large = 2132017426;
  public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Medium = 2132017427;
  public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Small = 2132017428;
  public static final int Base_Widget_Material3_FloatingActionButton = 2132017429;
  public static final int Base_Widget_Material3_FloatingActionButton_Large = 2132017430;
  public static final int Base_Widget_Material3_FloatingActionButton_Medium = 2132017431;
  public static final int Base_Widget_Material3_FloatingActionButton_Small = 2132017432;
  public static final int Base_Widget_Material3_FloatingToolbar = 2132017433;
  public static final int Base_Widget_Material3_Light_ActionBar_Solid = 2132017434;
  public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 2132017435;
  public static final int Base_Widget_Material3_Snackbar = 2132017436;
  public static final int Base_Widget_Material3_TabLayout = 2132017437;
  public static final int Base_Widget_Material3_TabLayout_OnSurface = 2132017438;
  public static final int Base_Widget_Material3_TabLayout_Secondary = 2132017439;
  /**
   * Base_Widget_MaterialComponents_ closes the capitalised Base_Widget_ run with 14 fields,
   * 2132017440 to 2132017453. Its four PopupMenu entries sit together from 2132017445 to
   * 2132017448.
   */
  public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2132017440;
  public static final int Base_Widget_MaterialComponents_CheckedTextView = 2132017441;
  public static final int Base_Widget_MaterialComponents_Chip = 2132017442;
  public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132017443;
  public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 2132017444;
  public static final int Base_Widget_MaterialComponents_PopupMenu = 2132017445;
  public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2132017446;
  public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132017447;
  public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2132017448;
  public static final int Base_Widget_MaterialComponents_Slider = 2132017449;
  public static final int Base_Widget_MaterialComponents_Snackbar = 2132017450;
  public static final int Base_Widget_MaterialComponents_TextInputEditText = 2132017451;
  public static final int Base_Widget_MaterialComponents_TextInputLayout = 2132017452;
  public static final int Base_Widget_MaterialComponents_TextView = 2132017453;
  /**
   * The four Base_v21_ and Base_v27_ fields with a lowercase v, 2132017454 to 2132017457, are
   * distinct from the Base_V21_ fields above because Java identifiers are case sensitive. For
   * example, Base_V21_Theme_AppCompat is 2132017323 and Base_v21_Theme_SplashScreen is 2132017454.
   * They sort after every Base_W name because 'v' (118) is above 'W' (87). A rename that changes
   * only that letter's case could collide with an existing name, which javac rejects as a
   * duplicate field.
   */
  public static final int Base_v21_Theme_SplashScreen = 2132017454;
  public static final int Base_v21_Theme_SplashScreen_Light = 2132017455;
  public static final int Base_v27_Theme_SplashScreen = 2132017456;
  public static final int Base_v27_Theme_SplashScreen_Light = 2132017457;
  /**
   * BasePreferenceThemeOverlay, at 2132017458, follows every Base_ field even though 'P' (80) is
   * below '_' (95). This is another place where declaration order departs from plain character
   * order of the field names.
   */
  public static final int BasePreferenceThemeOverlay = 2132017458;
  /**
   * The three CardView fields, 2132017459 to 2132017461, open the run of names beginning C through
   * I, which ends with IapProgressBar at 2132017505.
   */
  public static final int CardView = 2132017459;
  public static final int CardView_Dark = 2132017460;
  public static final int CardView_Light = 2132017461;
  /**
   * DialogButton, DialogWindowTheme and the two EdgeToEdgeFloating entries take 2132017462 to
   * 2132017465. EdgeToEdgeFloatingDialogWindowTheme (2132017465) and FloatingDialogWindowTheme
   * (2132017504) share a tail but are 39 apart, because placement is decided by the leading word.
   */
  public static final int DialogButton = 2132017462;
  public static final int DialogWindowTheme = 2132017463;
  public static final int EdgeToEdgeFloatingDialogTheme = 2132017464;
  public static final int EdgeToEdgeFloatingDialogWindowTheme = 2132017465;
  /**
   * The five ElasticMenuAnimation_ fields (2132017466 to 2132017470) use the same five suffixes in
   * the same order as the ShowUpAnimation_ fields (2132017690 to 2132017694), so each pair is
   * currently 224 apart. Code that maps one set onto the other should use a table of names, since
   * adding any field between the two groups changes that distance.
   */
  public static final int ElasticMenuAnimation_BL = 2132017466;
  public static final int ElasticMenuAnimation_BR = 2132017467;
  public static final int ElasticMenuAnimation_Center = 2132017468;
  public static final int ElasticMenuAnimation_TL = 2132017469;
  public static final int ElasticMenuAnimation_TR = 2132017470;
  /**
   * The eight ExoMediaButton fields take 2132017471 to 2132017478. The bare name comes first, then
   * its seven suffixed forms in character order: FastForward (2132017472), then Next, Pause, Play
   * and Previous, with Rewind and VR last.
   */
  public static final int ExoMediaButton = 2132017471;
  public static final int ExoMediaButton_FastForward = 2132017472;
  public static final int ExoMediaButton_Next = 2132017473;
  public static final int ExoMediaButton_Pause = 2132017474;
  public static final int ExoMediaButton_Play = 2132017475;
  public static final int ExoMediaButton_Previous = 2132017476;
  public static final int ExoMediaButton_Rewind = 2132017477;
  public static final int ExoMediaButton_VR = 2132017478;
  /**
   * ExoStyledControls_ has 24 fields, 2132017479 to 2132017502. They are the bare name, Button,
   * Button_Bottom with its ten sub-entries, Button_Center with its five, TimeBar, and TimeText
   * with its three. Each parent name is followed directly by its children, so a parent and its
   * first child differ by one: Button_Bottom is 2132017481 and Button_Bottom_AudioTrack is
   * 2132017482.
   */
  public static final int ExoStyledControls = 2132017479;
  public static final int ExoStyledControls_Button = 2132017480;
  public static final int ExoStyledControls_Button_Bottom = 2132017481;
  public static final int ExoStyledControls_Button_Bottom_AudioTrack = 2132017482;
  public static final int ExoStyledControls_Button_Bottom_CC = 2132017483;
  public static final int ExoStyledControls_Button_Bottom_FullScreen = 2132017484;
  public static final int ExoStyledControls_Button_Bottom_OverflowHide = 2132017485;
  public static final int ExoStyledControls_Button_Bottom_OverflowShow = 2132017486;
  public static final int ExoStyledControls_Button_Bottom_PlaybackSpeed = 2132017487;
  public static final int ExoStyledControls_Button_Bottom_RepeatToggle = 2132017488;
  public static final int ExoStyledControls_Button_Bottom_Settings = 2132017489;
  public static final int ExoStyledControls_Button_Bottom_Shuffle = 2132017490;
  public static final int ExoStyledControls_Button_Bottom_VR = 2132017491;
  public static final int ExoStyledControls_Button_Center = 2132017492;
  public static final int ExoStyledControls_Button_Center_FfwdWithAmount = 2132017493;
  public static final int ExoStyledControls_Button_Center_Next = 2132017494;
  public static final int ExoStyledControls_Button_Center_PlayPause = 2132017495;
  public static final int ExoStyledControls_Button_Center_Previous = 2132017496;
  public static final int ExoStyledControls_Button_Center_RewWithAmount = 2132017497;
  public static final int ExoStyledControls_TimeBar = 2132017498;
  public static final int ExoStyledControls_TimeText = 2132017499;
  public static final int ExoStyledControls_TimeText_Duration = 2132017500;
  public static final int ExoStyledControls_TimeText_Position = 2132017501;
  public static final int ExoStyledControls_TimeText_Separator = 2132017502;
  /**
   * FadeMenuAnimation, FloatingDialogWindowTheme and IapProgressBar are three unrelated single
   * entries at 2132017503 to 2132017505. No other field starts with the same leading word as any
   * of them.
   */
  public static final int FadeMenuAnimation = 2132017503;
  public static final int FloatingDialogWindowTheme = 2132017504;
  public static final int IapProgressBar = 2132017505;
  /**
   * The 20 MaterialAlertDialog_ fields, 2132017506 to 2132017525, split into ten under Material3
   * and ten under MaterialComponents. Material3 has Animation and Body_Text_CenterStacked, which
   * MaterialComponents lacks; MaterialComponents has two Picker_Date entries instead. Because
   * these extras balance, matching names still sit ten apart, with Title_Icon at 2132017510 and
   * 2132017520. Adding one more entry to either half would break that.
   */
  public static final int MaterialAlertDialog_Material3 = 2132017506;
  public static final int MaterialAlertDialog_Material3_Animation = 2132017507;
  public static final int MaterialAlertDialog_Material3_Body_Text = 2132017508;
  public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 2132017509;
  public static final int MaterialAlertDialog_Material3_Title_Icon = 2132017510;
  public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 2132017511;
  public static final int MaterialAlertDialog_Material3_Title_Panel = 2132017512;
  public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 2132017513;
  public static final int MaterialAlertDialog_Material3_Title_Text = 2132017514;
  public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 2132017515;
  public static final int MaterialAlertDialog_MaterialComponents = 2132017516;
  public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2132017517;
  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2132017518;
  public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2132017519;
  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2132017520;
  public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2132017521;
  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2132017522;
  public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2132017523;
  public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2132017524;
  public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2132017525;
  /**
   * Six Motion_Material3_Spring_Standard_ fields, 2132017526 to 2132017531, pair each of Default,
   * Fast and Slow with Effects and Spatial. Each Spatial value directly follows its Effects value,
   * so Fast_Effects is 2132017528 and Fast_Spatial is 2132017529.
   */
  public static final int Motion_Material3_Spring_Standard_Default_Effects = 2132017526;
  public static final int Motion_Material3_Spring_Standard_Default_Spatial = 2132017527;
  public static final int Motion_Material3_Spring_Standard_Fast_Effects = 2132017528;
  public static final int Motion_Material3_Spring_Standard_Fast_Spatial = 2132017529;
  public static final int Motion_Material3_Spring_Standard_Slow_Effects = 2132017530;
  public static final int Motion_Material3_Spring_Standard_Slow_Spatial = 2132017531;
  /**
   * The 14 Platform_ fields occupy 2132017532 to 2132017545: an AppCompat pair, four
   * MaterialComponents, three ThemeOverlay, a V21 pair, a V25 pair and one Widget.
   * Platform_V21_AppCompat (2132017541) and Base_V21_Theme_AppCompat (2132017323) are unrelated
   * numbers despite the shared V21 tag.
   */
  public static final int Platform_AppCompat = 2132017532;
  public static final int Platform_AppCompat_Light = 2132017533;
  public static final int Platform_MaterialComponents = 2132017534;
  public static final int Platform_MaterialComponents_Dialog = 2132017535;
  public static final int Platform_MaterialComponents_Light = 2132017536;
  public static final int Platform_MaterialComponents_Light_Dialog = 2132017537;
  public static final int Platform_ThemeOverlay_AppCompat = 2132017538;
  public static final int Platform_ThemeOverlay_AppCompat_Dark = 2132017539;
  public static final int Platform_ThemeOverlay_AppCompat_Light = 2132017540;
  public static final int Platform_V21_AppCompat = 2132017541;
  public static final int Platform_V21_AppCompat_Light = 2132017542;
  public static final int Platform_V25_AppCompat = 2132017543;
  public static final int Platform_V25_AppCompat_Light = 2132017544;
  public static final int Platform_Widget_AppCompat_Spinner = 2132017545;
  /**
   * PopupTheme and its Fullscreen and WithShadow variants take 2132017546 to 2132017548.
   * Fullscreen comes before WithShadow because 'F' precedes 'W'.
   */
  public static final int PopupTheme = 2132017546;
  public static final int PopupTheme_Fullscreen = 2132017547;
  public static final int PopupTheme_WithShadow = 2132017548;
  /**
   * The 22 Preference_ fields, 2132017549 to 2132017570, mostly pair a name with its _Material
   * form at consecutive values. For example, Preference_SeekBarPreference is 2132017565 and
   * Preference_SeekBarPreference_Material is 2132017566. Preference_DialogPreference (2132017554)
   * and its _Material form (2132017557) are three apart, because the EditTextPreference pair sits
   * between them.
   */
  public static final int Preference = 2132017549;
  public static final int Preference_Category = 2132017550;
  public static final int Preference_Category_Material = 2132017551;
  public static final int Preference_CheckBoxPreference = 2132017552;
  public static final int Preference_CheckBoxPreference_Material = 2132017553;
  public static final int Preference_DialogPreference = 2132017554;
  public static final int Preference_DialogPreference_EditTextPreference = 2132017555;
  public static final int Preference_DialogPreference_EditTextPreference_Material = 2132017556;
  public static final int Preference_DialogPreference_Material = 2132017557;
  public static final int Preference_DropDown = 2132017558;
  public static final int Preference_DropDown_Material = 2132017559;
  public static final int Preference_Information = 2132017560;
  public static final int Preference_Information_Material = 2132017561;
  public static final int Preference_Material = 2132017562;
  public static final int Preference_PreferenceScreen = 2132017563;
  public static final int Preference_PreferenceScreen_Material = 2132017564;
  public static final int Preference_SeekBarPreference = 2132017565;
  public static final int Preference_SeekBarPreference_Material = 2132017566;
  public static final int Preference_SwitchPreference = 2132017567;
  public static final int Preference_SwitchPreference_Material = 2132017568;
  public static final int Preference_SwitchPreferenceCompat = 2132017569;
  public static final int Preference_SwitchPreferenceCompat_Material = 2132017570;
  /**
   * The nine names that continue Preference without an underscore, 2132017571 to 2132017579, come
   * after every Preference_ name. PreferenceThemeOverlay_v14 and
   * PreferenceThemeOverlay_v14_Material close the block, with a lowercase v inside the name.
   */
  public static final int PreferenceCategoryTitleTextStyle = 2132017571;
  public static final int PreferenceFragment = 2132017572;
  public static final int PreferenceFragment_Material = 2132017573;
  public static final int PreferenceFragmentList = 2132017574;
  public static final int PreferenceFragmentList_Material = 2132017575;
  public static final int PreferenceSummaryTextStyle = 2132017576;
  public static final int PreferenceThemeOverlay = 2132017577;
  public static final int PreferenceThemeOverlay_v14 = 2132017578;
  public static final int PreferenceThemeOverlay_v14_Material = 2132017579;
  /**
   * RtlOverlay_ has 15 fields, 2132017580 to 2132017594, and RtlUnderlay_ two more at 2132017595
   * and 2132017596. The two Underlay names have no Overlay counterparts. The six PopupMenuItem
   * overlays sit together from 2132017583 to 2132017588.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2132017580;
  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2132017581;
  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2132017582;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2132017583;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2132017584;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2132017585;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2132017586;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2132017587;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2132017588;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2132017589;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2132017590;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2132017591;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2132017592;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2132017593;
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2132017594;
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2132017595;
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2132017596;
  /**
   * SettingsDialogTheme (2132017597) and SettingsTheme (2132017598) are the only capitalised
   * Settings names. The lowercase settings_ fields near the end, starting at 2132018717, are
   * separate identifiers.
   */
  public static final int SettingsDialogTheme = 2132017597;
  public static final int SettingsTheme = 2132017598;
  /**
   * The 91 ShapeAppearance-prefixed fields run from 2132017599 to 2132017689. The first 41, under
   * ShapeAppearance_M3_Comp_, end at 2132017639. Button and IconButton each list five sizes, with
   * a _Round and a _Selected_..._Square entry per size, giving ten fields each. The same size
   * therefore sits exactly 12 apart in the two families: Large_Container_Shape_Round is 2132017602
   * for buttons and 2132017614 for icon buttons.
   */
  public static final int ShapeAppearance_M3_Comp_Badge_Large_Shape = 2132017599;
  public static final int ShapeAppearance_M3_Comp_Badge_Shape = 2132017600;
  public static final int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 2132017601;
  public static final int ShapeAppearance_M3_Comp_Button_Large_Container_Shape_Round = 2132017602;
  public static final int ShapeAppearance_M3_Comp_Button_Large_Selected_Container_Shape_Square = 2132017603;
  public static final int ShapeAppearance_M3_Comp_Button_Medium_Container_Shape_Round = 2132017604;
  public static final int ShapeAppearance_M3_Comp_Button_Medium_Selected_Container_Shape_Square = 2132017605;
  public static final int ShapeAppearance_M3_Comp_Button_Small_Container_Shape_Round = 2132017606;
  public static final int ShapeAppearance_M3_Comp_Button_Small_Selected_Container_Shape_Square = 2132017607;
  public static final int ShapeAppearance_M3_Comp_Button_Xlarge_Container_Shape_Round = 2132017608;
  public static final int ShapeAppearance_M3_Comp_Button_Xlarge_Selected_Container_Shape_Square = 2132017609;
  public static final int ShapeAppearance_M3_Comp_Button_Xsmall_Container_Shape_Round = 2132017610;
  public static final int ShapeAppearance_M3_Comp_Button_Xsmall_Selected_Container_Shape_Square = 2132017611;
  public static final int ShapeAppearance_M3_Comp_ButtonGroup_Connected_Small_Container_Shape = 2132017612;
  public static final int ShapeAppearance_M3_Comp_DatePicker_Modal_Date_Container_Shape = 2132017613;
  public static final int ShapeAppearance_M3_Comp_IconButton_Large_Container_Shape_Round = 2132017614;
  public static final int ShapeAppearance_M3_Comp_IconButton_Large_Selected_Container_Shape_Square = 2132017615;
  public static final int ShapeAppearance_M3_Comp_IconButton_Medium_Container_Shape_Round = 2132017616;
  public static final int ShapeAppearance_M3_Comp_IconButton_Medium_Selected_Container_Shape_Square = 2132017617;
  public static final int ShapeAppearance_M3_Comp_IconButton_Small_Container_Shape_Round = 2132017618;
  public static final int ShapeAppearance_M3_Comp_IconButton_Small_Selected_Container_Shape_Square = 2132017619;
  public static final int ShapeAppearance_M3_Comp_IconButton_Xlarge_Container_Shape_Round = 2132017620;
  public static final int ShapeAppearance_M3_Comp_IconButton_Xlarge_Selected_Container_Shape_Square = 2132017621;
  public static final int ShapeAppearance_M3_Comp_IconButton_Xsmall_Container_Shape_Round = 2132017622;
  public static final int ShapeAppearance_M3_Comp_IconButton_Xsmall_Selected_Container_Shape_Square = 2132017623;
  public static final int ShapeAppearance_M3_Comp_NavBar_Container_Shape = 2132017624;
  public static final int ShapeAppearance_M3_Comp_NavBar_Item_ActiveIndicator_Shape = 2132017625;
  public static final int ShapeAppearance_M3_Comp_NavRail_Collapsed_Container_Shape = 2132017626;
  public static final int ShapeAppearance_M3_Comp_NavRail_Expanded_Container_Shape = 2132017627;
  public static final int ShapeAppearance_M3_Comp_NavRail_Item_ActiveIndicator_Shape = 2132017628;
  public static final int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 2132017629;
  public static final int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 2132017630;
  public static final int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 2132017631;
  public static final int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape = 2132017632;
  public static final int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 2132017633;
  public static final int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 2132017634;
  public static final int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 2132017635;
  public static final int ShapeAppearance_M3_Comp_Switch_Track_Shape = 2132017636;
  public static final int ShapeAppearance_M3_Comp_Toolbar_Docked_Container_Shape = 2132017637;
  public static final int ShapeAppearance_M3_Comp_Toolbar_Floating_Container_Shape = 2132017638;
  public static final int ShapeAppearance_M3_Comp_Toolbar_Vibrant_Vibrant_Container_Shape = 2132017639;
  /**
   * The ten ShapeAppearance_M3_Sys_Shape_Corner_ fields (2132017640 to 2132017649) and the first
   * ten ShapeAppearance_Material3_Corner_ fields (2132017650 to 2132017659) list the same corner
   * names in the same order. Each name's two IDs are therefore exactly ten apart, for example
   * ExtraLarge at 2132017641 and 2132017651. ExtraExtraLarge comes before ExtraLarge, and
   * ExtraLargeIncreased after it.
   */
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraExtraLarge = 2132017640;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 2132017641;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLargeIncreased = 2132017642;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 2132017643;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 2132017644;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 2132017645;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_LargeIncreased = 2132017646;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 2132017647;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 2132017648;
  public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 2132017649;
  /**
   * After its ten corner names, ShapeAppearance_Material3_ continues with LargeComponent,
   * MediumComponent, NavigationBarView_ActiveIndicator, SmallComponent and Tooltip, for 15 fields
   * in all up to 2132017664.
   */
  public static final int ShapeAppearance_Material3_Corner_ExtraExtraLarge = 2132017650;
  public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 2132017651;
  public static final int ShapeAppearance_Material3_Corner_ExtraLargeIncreased = 2132017652;
  public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 2132017653;
  public static final int ShapeAppearance_Material3_Corner_Full = 2132017654;
  public static final int ShapeAppearance_Material3_Corner_Large = 2132017655;
  public static final int ShapeAppearance_Material3_Corner_LargeIncreased = 2132017656;
  public static final int ShapeAppearance_Material3_Corner_Medium = 2132017657;
  public static final int ShapeAppearance_Material3_Corner_None = 2132017658;
  public static final int ShapeAppearance_Material3_Corner_Small = 2132017659;
  public static final int ShapeAppearance_Material3_LargeComponent = 2132017660;
  public static final int ShapeAppearance_Material3_MediumComponent = 2132017661;
  public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 2132017662;
  public static final int ShapeAppearance_Material3_SmallComponent = 2132017663;
  public static final int ShapeAppearance_Material3_Tooltip = 2132017664;
  /**
   * ShapeAppearance_MaterialComponents_ has six fields, 2132017665 to 2132017670. Its
   * LargeComponent and MediumComponent sit 7 above their Material3 namesakes (2132017667 against
   * 2132017660 for Large), but SmallComponent sits only 6 above. The difference arises because
   * NavigationBarView_ActiveIndicator lies between Medium and Small on the Material3 side.
   */
  public static final int ShapeAppearance_MaterialComponents = 2132017665;
  public static final int ShapeAppearance_MaterialComponents_Badge = 2132017666;
  public static final int ShapeAppearance_MaterialComponents_LargeComponent = 2132017667;
  public static final int ShapeAppearance_MaterialComponents_MediumComponent = 2132017668;
  public static final int ShapeAppearance_MaterialComponents_SmallComponent = 2132017669;
  public static final int ShapeAppearance_MaterialComponents_Tooltip = 2132017670;
  /**
   * The 19 ShapeAppearanceOverlay_ fields, 2132017671 to 2132017689, follow every ShapeAppearance_
   * field. They are ten Material3 overlays, one MaterialAlertDialog_Material3 overlay and eight
   * MaterialComponents overlays. The four Corner_ overlays, Bottom, Left, Right and Top, sit at
   * 2132017673 to 2132017676.
   */
  public static final int ShapeAppearanceOverlay_Material3_Button = 2132017671;
  public static final int ShapeAppearanceOverlay_Material3_Chip = 2132017672;
  public static final int ShapeAppearanceOverlay_Material3_Corner_Bottom = 2132017673;
  public static final int ShapeAppearanceOverlay_Material3_Corner_Left = 2132017674;
  public static final int ShapeAppearanceOverlay_Material3_Corner_Right = 2132017675;
  public static final int ShapeAppearanceOverlay_Material3_Corner_Top = 2132017676;
  public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 2132017677;
  public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 2132017678;
  public static final int ShapeAppearanceOverlay_Material3_SearchBar = 2132017679;
  public static final int ShapeAppearanceOverlay_Material3_SearchView = 2132017680;
  public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 2132017681;
  public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 2132017682;
  public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 2132017683;
  public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 2132017684;
  public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 2132017685;
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 2132017686;
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 2132017687;
  public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 2132017688;
  public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 2132017689;
  /**
   * ShowUpAnimation_ fills 2132017690 to 2132017694. The two Slide activity animations follow at
   * 2132017695 and 2132017696, and the TextAppearance block starts straight after them.
   */
  public static final int ShowUpAnimation_BL = 2132017690;
  public static final int ShowUpAnimation_BR = 2132017691;
  public static final int ShowUpAnimation_Center = 2132017692;
  public static final int ShowUpAnimation_TL = 2132017693;
  public static final int ShowUpAnimation_TR = 2132017694;
  public static final int SlideFromBottomActivityAnimation = 2132017695;
  public static final int SlideFromRightActivityAnimation = 2132017696;
  /**
   * TextAppearance-prefixed names make up 155 fields, 2132017697 to 2132017851. This run's 48
   * AppCompat fields mirror the 45 Base_TextAppearance_AppCompat_ fields, but not one to one: it
   * adds Light_SearchResult and ActionMode Inverse entries and drops the bare SearchResult. As a
   * result, the distance from each name to its Base_ form grows along the list, from 514 for the
   * bare name (2132017697 against 2132017183) to 517 for Widget_TextView_SpinnerItem.
   */
  public static final int TextAppearance_AppCompat = 2132017697;
  public static final int TextAppearance_AppCompat_Body1 = 2132017698;
  public static final int TextAppearance_AppCompat_Body2 = 2132017699;
  public static final int TextAppearance_AppCompat_Button = 2132017700;
  public static final int TextAppearance_AppCompat_Caption = 2132017701;
  public static final int TextAppearance_AppCompat_Display1 = 2132017702;
  public static final int TextAppearance_AppCompat_Display2 = 2132017703;
  public static final int TextAppearance_AppCompat_Display3 = 2132017704;
  public static final int TextAppearance_AppCompat_Display4 = 2132017705;
  public static final int TextAppearance_AppCompat_Headline = 2132017706;
  public static final int TextAppearance_AppCompat_Inverse = 2132017707;
  public static final int TextAppearance_AppCompat_Large = 2132017708;
  public static final int TextAppearance_AppCompat_Large_Inverse = 2132017709;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2132017710;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2132017711;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2132017712;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2132017713;
  public static final int TextAppearance_AppCompat_Medium = 2132017714;
  public static final int TextAppearance_AppCompat_Medium_Inverse = 2132017715;
  public static final int TextAppearance_AppCompat_Menu = 2132017716;
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2132017717;
  public static final int TextAppearance_AppCompat_SearchResult_Title = 2132017718;
  public static final int TextAppearance_AppCompat_Small = 2132017719;
  public static final int TextAppearance_AppCompat_Small_Inverse = 2132017720;
  public static final int TextAppearance_AppCompat_Subhead = 2132017721;
  public static final int TextAppearance_AppCompat_Subhead_Inverse = 2132017722;
  public static final int TextAppearance_AppCompat_Title = 2132017723;
  public static final int TextAppearance_AppCompat_Title_Inverse = 2132017724;
  public static final int TextAppearance_AppCompat_Tooltip = 2132017725;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2132017726;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2132017727;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2132017728;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2132017729;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2132017730;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2132017731;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2132017732;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2132017733;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2132017734;
  public static final int TextAppearance_AppCompat_Widget_Button = 2132017735;
  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2132017736;
  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2132017737;
  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2132017738;
  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2132017739;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2132017740;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2132017741;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2132017742;
  public static final int TextAppearance_AppCompat_Widget_Switch = 2132017743;
  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2132017744;
  /**
   * The ten TextAppearance_Compat_Notification_ fields, 2132017745 to 2132017754, mostly pair a
   * name with a _Media form at the next value. The exception is the bare Notification (2132017745)
   * and its _Media form (2132017750), which are five apart because the Info and Line2 pairs sort
   * between them.
   */
  public static final int TextAppearance_Compat_Notification = 2132017745;
  public static final int TextAppearance_Compat_Notification_Info = 2132017746;
  public static final int TextAppearance_Compat_Notification_Info_Media = 2132017747;
  public static final int TextAppearance_Compat_Notification_Line2 = 2132017748;
  public static final int TextAppearance_Compat_Notification_Line2_Media = 2132017749;
  public static final int TextAppearance_Compat_Notification_Media = 2132017750;
  public static final int TextAppearance_Compat_Notification_Time = 2132017751;
  public static final int TextAppearance_Compat_Notification_Time_Media = 2132017752;
  public static final int TextAppearance_Compat_Notification_Title = 2132017753;
  public static final int TextAppearance_Compat_Notification_Title_Media = 2132017754;
  /**
   * TextAppearance_Design_ has 11 fields, 2132017755 to 2132017765, running from
   * CollapsingToolbar_Expanded to Tab. Counter and Counter_Overflow are its only base-and-variant
   * pair.
   */
  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2132017755;
  public static final int TextAppearance_Design_Counter = 2132017756;
  public static final int TextAppearance_Design_Counter_Overflow = 2132017757;
  public static final int TextAppearance_Design_Error = 2132017758;
  public static final int TextAppearance_Design_HelperText = 2132017759;
  public static final int TextAppearance_Design_Hint = 2132017760;
  public static final int TextAppearance_Design_Placeholder = 2132017761;
  public static final int TextAppearance_Design_Prefix = 2132017762;
  public static final int TextAppearance_Design_Snackbar_Message = 2132017763;
  public static final int TextAppearance_Design_Suffix = 2132017764;
  public static final int TextAppearance_Design_Tab = 2132017765;
  /**
   * The 30 TextAppearance_M3_Sys_Typescale_ fields, 2132017766 to 2132017795, cover Body, Display,
   * Headline, Label and Title, each in Large, Medium and Small. Every one of those fifteen names
   * is followed at the next value by its _Emphasized form. Within this run, a base name therefore
   * sits at an even offset from 2132017766 and its emphasized form at the odd offset after it.
   */
  public static final int TextAppearance_M3_Sys_Typescale_BodyLarge = 2132017766;
  public static final int TextAppearance_M3_Sys_Typescale_BodyLarge_Emphasized = 2132017767;
  public static final int TextAppearance_M3_Sys_Typescale_BodyMedium = 2132017768;
  public static final int TextAppearance_M3_Sys_Typescale_BodyMedium_Emphasized = 2132017769;
  public static final int TextAppearance_M3_Sys_Typescale_BodySmall = 2132017770;
  public static final int TextAppearance_M3_Sys_Typescale_BodySmall_Emphasized = 2132017771;
  public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge = 2132017772;
  public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge_Emphasized = 2132017773;
  public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium = 2132017774;
  public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium_Emphasized = 2132017775;
  public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall = 2132017776;
  public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall_Emphasized = 2132017777;
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 2132017778;
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge_Emphasized = 2132017779;
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 2132017780;
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium_Emphasized = 2132017781;
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 2132017782;
  public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall_Emphasized = 2132017783;
  public static final int TextAppearance_M3_Sys_Typescale_LabelLarge = 2132017784;
  public static final int TextAppearance_M3_Sys_Typescale_LabelLarge_Emphasized = 2132017785;
  public static final int TextAppearance_M3_Sys_Typescale_LabelMedium = 2132017786;
  public static final int TextAppearance_M3_Sys_Typescale_LabelMedium_Emphasized = 2132017787;
  public static final int TextAppearance_M3_Sys_Typescale_LabelSmall = 2132017788;
  public static final int TextAppearance_M3_Sys_Typescale_LabelSmall_Emphasized = 2132017789;
  public static final int TextAppearance_M3_Sys_Typescale_TitleLarge = 2132017790;
  public static final int TextAppearance_M3_Sys_Typescale_TitleLarge_Emphasized = 2132017791;
  public static final int TextAppearance_M3_Sys_Typescale_TitleMedium = 2132017792;
  public static final int TextAppearance_M3_Sys_Typescale_TitleMedium_Emphasized = 2132017793;
  public static final int TextAppearance_M3_Sys_Typescale_TitleSmall = 2132017794;
  public static final int TextAppearance_M3_Sys_Typescale_TitleSmall_Emphasized = 2132017795;
  /**
   * TextAppearance_Material3_ has 36 fields, 2132017796 to 2132017831. It repeats the fifteen
   * typescale names with _Emphasized forms, but with other entries mixed in, so the gap to each
   * M3_Sys_Typescale counterpart is not constant. BodyLarge is 2132017798 here against 2132017766,
   * 32 apart, while TitleLarge is 2132017826 against 2132017790, 36 apart. The extra four come
   * from MaterialTimePicker_Title, SearchBar, SearchView and SearchView_Prefix, which sort before
   * the Title names.
   */
  public static final int TextAppearance_Material3_ActionBar_Subtitle = 2132017796;
  public static final int TextAppearance_Material3_ActionBar_Title = 2132017797;
  public static final int TextAppearance_Material3_BodyLarge = 2132017798;
  public static final int TextAppearance_Material3_BodyLarge_Emphasized = 2132017799;
  public static final int TextAppearance_Material3_BodyMedium = 2132017800;
  public static final int TextAppearance_Material3_BodyMedium_Emphasized = 2132017801;
  public static final int TextAppearance_Material3_BodySmall = 2132017802;
  public static final int TextAppearance_Material3_BodySmall_Emphasized = 2132017803;
  public static final int TextAppearance_Material3_DisplayLarge = 2132017804;
  public static final int TextAppearance_Material3_DisplayLarge_Emphasized = 2132017805;
  public static final int TextAppearance_Material3_DisplayMedium = 2132017806;
  public static final int TextAppearance_Material3_DisplayMedium_Emphasized = 2132017807;
  public static final int TextAppearance_Material3_DisplaySmall = 2132017808;
  public static final int TextAppearance_Material3_DisplaySmall_Emphasized = 2132017809;
  public static final int TextAppearance_Material3_HeadlineLarge = 2132017810;
  public static final int TextAppearance_Material3_HeadlineLarge_Emphasized = 2132017811;
  public static final int TextAppearance_Material3_HeadlineMedium = 2132017812;
  public static final int TextAppearance_Material3_HeadlineMedium_Emphasized = 2132017813;
  public static final int TextAppearance_Material3_HeadlineSmall = 2132017814;
  public static final int TextAppearance_Material3_HeadlineSmall_Emphasized = 2132017815;
  public static final int TextAppearance_Material3_LabelLarge = 2132017816;
  public static final int TextAppearance_Material3_LabelLarge_Emphasized = 2132017817;
  public static final int TextAppearance_Material3_LabelMedium = 2132017818;
  public static final int TextAppearance_Material3_LabelMedium_Emphasized = 2132017819;
  public static final int TextAppearance_Material3_LabelSmall = 2132017820;
  public static final int TextAppearance_Material3_LabelSmall_Emphasized = 2132017821;
  public static final int TextAppearance_Material3_MaterialTimePicker_Title = 2132017822;
  public static final int TextAppearance_Material3_SearchBar = 2132017823;
  public static final int TextAppearance_Material3_SearchView = 2132017824;
  public static final int TextAppearance_Material3_SearchView_Prefix = 2132017825;
  public static final int TextAppearance_Material3_TitleLarge = 2132017826;
  public static final int TextAppearance_Material3_TitleLarge_Emphasized = 2132017827;
  public static final int TextAppearance_Material3_TitleMedium = 2132017828;
  public static final int TextAppearance_Material3_TitleMedium_Emphasized = 2132017829;
  public static final int TextAppearance_Material3_TitleSmall = 2132017830;
  public static final int TextAppearance_Material3_TitleSmall_Emphasized = 2132017831;
  /**
   * The 17 TextAppearance_MaterialComponents_ fields run from 2132017832 to 2132017848. Headline1
   * to Headline6 sit at consecutive values from 2132017838, followed by Overline, Subtitle1 and
   * Subtitle2.
   */
  public static final int TextAppearance_MaterialComponents_Badge = 2132017832;
  public static final int TextAppearance_MaterialComponents_Body1 = 2132017833;
  public static final int TextAppearance_MaterialComponents_Body2 = 2132017834;
  public static final int TextAppearance_MaterialComponents_Button = 2132017835;
  public static final int TextAppearance_MaterialComponents_Caption = 2132017836;
  public static final int TextAppearance_MaterialComponents_Chip = 2132017837;
  public static final int TextAppearance_MaterialComponents_Headline1 = 2132017838;
  public static final int TextAppearance_MaterialComponents_Headline2 = 2132017839;
  public static final int TextAppearance_MaterialComponents_Headline3 = 2132017840;
  public static final int TextAppearance_MaterialComponents_Headline4 = 2132017841;
  public static final int TextAppearance_MaterialComponents_Headline5 = 2132017842;
  public static final int TextAppearance_MaterialComponents_Headline6 = 2132017843;
  public static final int TextAppearance_MaterialComponents_Overline = 2132017844;
  public static final int TextAppearance_MaterialComponents_Subtitle1 = 2132017845;
  public static final int TextAppearance_MaterialComponents_Subtitle2 = 2132017846;
  public static final int TextAppearance_MaterialComponents_TimePicker_Title = 2132017847;
  public static final int TextAppearance_MaterialComponents_Tooltip = 2132017848;
  /**
   * Three TextAppearance_Widget_AppCompat_ fields, 2132017849 to 2132017851, end the
   * TextAppearance block. The next value, 2132017852, starts Theme_.
   */
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2132017849;
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2132017850;
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2132017851;
  /**
   * Theme_ names account for 115 fields, 2132017852 to 2132017966. Theme_AppCompat is 2132017852,
   * which is 700 above the first field, so it is the 701st field declared. The 22 Theme_AppCompat_
   * entries, including the DayNight, Light and NoActionBar forms, end at 2132017873.
   */
  public static final int Theme_AppCompat = 2132017852;
  public static final int Theme_AppCompat_CompactMenu = 2132017853;
  /**
   * Theme_AppCompat_DayNight and Theme_AppCompat_Light each have seven entries with the same
   * suffixes in the same order. Each Light name is therefore 12 above its DayNight twin:
   * 2132017854 against 2132017866 for the bare names, and 2132017857 against 2132017869 for
   * Dialog_Alert.
   */
  public static final int Theme_AppCompat_DayNight = 2132017854;
  public static final int Theme_AppCompat_DayNight_DarkActionBar = 2132017855;
  public static final int Theme_AppCompat_DayNight_Dialog = 2132017856;
  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2132017857;
  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2132017858;
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2132017859;
  public static final int Theme_AppCompat_DayNight_NoActionBar = 2132017860;
  public static final int Theme_AppCompat_Dialog = 2132017861;
  public static final int Theme_AppCompat_Dialog_Alert = 2132017862;
  public static final int Theme_AppCompat_Dialog_MinWidth = 2132017863;
  public static final int Theme_AppCompat_DialogWhenLarge = 2132017864;
  public static final int Theme_AppCompat_Empty = 2132017865;
  public static final int Theme_AppCompat_Light = 2132017866;
  public static final int Theme_AppCompat_Light_DarkActionBar = 2132017867;
  public static final int Theme_AppCompat_Light_Dialog = 2132017868;
  public static final int Theme_AppCompat_Light_Dialog_Alert = 2132017869;
  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2132017870;
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 2132017871;
  public static final int Theme_AppCompat_Light_NoActionBar = 2132017872;
  public static final int Theme_AppCompat_NoActionBar = 2132017873;
  /**
   * Theme_AppSketchar (2132017874) sits between the AppCompat and Design theme names. It is a
   * different field from Theme_Sketcharandroid (2132017962), 88 places later.
   */
  public static final int Theme_AppSketchar = 2132017874;
  /**
   * The six Theme_Design_ fields run from 2132017875 to 2132017880. The Light forms of the base
   * name and of BottomSheetDialog are two above their dark twins, but Light_NoActionBar
   * (2132017879) is one below NoActionBar (2132017880). No fixed offset links light and dark
   * names.
   */
  public static final int Theme_Design = 2132017875;
  public static final int Theme_Design_BottomSheetDialog = 2132017876;
  public static final int Theme_Design_Light = 2132017877;
  public static final int Theme_Design_Light_BottomSheetDialog = 2132017878;
  public static final int Theme_Design_Light_NoActionBar = 2132017879;
  public static final int Theme_Design_NoActionBar = 2132017880;
  /**
   * Theme_DialogTransparent, Theme_Empty and Theme_Hidden are three single entries, 2132017881 to
   * 2132017883. Theme_Empty is a different field from Theme_AppCompat_Empty at 2132017865.
   */
  public static final int Theme_DialogTransparent = 2132017881;
  public static final int Theme_Empty = 2132017882;
  public static final int Theme_Hidden = 2132017883;
  /**
   * The 30 Theme_Material3_ fields, 2132017884 to 2132017913, fall into four subgroups: Dark (8),
   * DayNight (8), DynamicColors (6) and Light (8). Dark, DayNight and Light use the same eight
   * suffixes in the same order, so each DayNight name is 8 above its Dark twin. Light, however, is
   * 22 above Dark rather than 16, because the six DynamicColors names sit between DayNight and
   * Light.
   */
  public static final int Theme_Material3_Dark = 2132017884;
  public static final int Theme_Material3_Dark_BottomSheetDialog = 2132017885;
  public static final int Theme_Material3_Dark_Dialog = 2132017886;
  public static final int Theme_Material3_Dark_Dialog_Alert = 2132017887;
  public static final int Theme_Material3_Dark_Dialog_MinWidth = 2132017888;
  public static final int Theme_Material3_Dark_DialogWhenLarge = 2132017889;
  public static final int Theme_Material3_Dark_NoActionBar = 2132017890;
  public static final int Theme_Material3_Dark_SideSheetDialog = 2132017891;
  public static final int Theme_Material3_DayNight = 2132017892;
  public static final int Theme_Material3_DayNight_BottomSheetDialog = 2132017893;
  public static final int Theme_Material3_DayNight_Dialog = 2132017894;
  public static final int Theme_Material3_DayNight_Dialog_Alert = 2132017895;
  public static final int Theme_Material3_DayNight_Dialog_MinWidth = 2132017896;
  public static final int Theme_Material3_DayNight_DialogWhenLarge = 2132017897;
  public static final int Theme_Material3_DayNight_NoActionBar = 2132017898;
  public static final int Theme_Material3_DayNight_SideSheetDialog = 2132017899;
  /**
   * The DynamicColors names come as Dark, DayNight and Light, each followed at the next value by
   * its NoActionBar form, from 2132017900 to 2132017905.
   */
  public static final int Theme_Material3_DynamicColors_Dark = 2132017900;
  public static final int Theme_Material3_DynamicColors_Dark_NoActionBar = 2132017901;
  public static final int Theme_Material3_DynamicColors_DayNight = 2132017902;
  public static final int Theme_Material3_DynamicColors_DayNight_NoActionBar = 2132017903;
  public static final int Theme_Material3_DynamicColors_Light = 2132017904;
  public static final int Theme_Material3_DynamicColors_Light_NoActionBar = 2132017905;
  public static final int Theme_Material3_Light = 2132017906;
  public static final int Theme_Material3_Light_BottomSheetDialog = 2132017907;
  public static final int Theme_Material3_Light_Dialog = 2132017908;
  public static final int Theme_Material3_Light_Dialog_Alert = 2132017909;
  public static final int Theme_Material3_Light_Dialog_MinWidth = 2132017910;
  public static final int Theme_Material3_Light_DialogWhenLarge = 2132017911;
  public static final int Theme_Material3_Light_NoActionBar = 2132017912;
  public static final int Theme_Material3_Light_SideSheetDialog = 2132017913;
  /**
   * Theme_MaterialComponents_ runs to 47 fields, 2132017914 to 2132017960. Many names have a
   * _Bridge twin one value higher, such as Dialog_FixedSize at 2132017938 with its Bridge form at
   * 2132017939. Not all do: Theme_MaterialComponents_Bridge (2132017916) is two above
   * Theme_MaterialComponents (2132017914) because BottomSheetDialog comes between them, and
   * CompactMenu and DialogWhenLarge have no Bridge form.
   */
  public static final int Theme_MaterialComponents = 2132017914;
  public static final int Theme_MaterialComponents_BottomSheetDialog = 2132017915;
  public static final int Theme_MaterialComponents_Bridge = 2132017916;
  public static final int Theme_MaterialComponents_CompactMenu = 2132017917;
  /**
   * The DayNight subgroup takes 16 fields, 2132017918 to 2132017933, covering DarkActionBar,
   * Dialog, Dialog_Alert, FixedSize, MinWidth and NoActionBar names, most with a _Bridge twin at
   * the next value.
   */
  public static final int Theme_MaterialComponents_DayNight = 2132017918;
  public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 2132017919;
  public static final int Theme_MaterialComponents_DayNight_Bridge = 2132017920;
  public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 2132017921;
  public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 2132017922;
  public static final int Theme_MaterialComponents_DayNight_Dialog = 2132017923;
  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 2132017924;
  public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 2132017925;
  public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 2132017926;
  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 2132017927;
  public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 2132017928;
  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 2132017929;
  public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 2132017930;
  public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 2132017931;
  public static final int Theme_MaterialComponents_DayNight_NoActionBar = 2132017932;
  public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 2132017933;
  public static final int Theme_MaterialComponents_Dialog = 2132017934;
  public static final int Theme_MaterialComponents_Dialog_Alert = 2132017935;
  public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 2132017936;
  public static final int Theme_MaterialComponents_Dialog_Bridge = 2132017937;
  public static final int Theme_MaterialComponents_Dialog_FixedSize = 2132017938;
  public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 2132017939;
  public static final int Theme_MaterialComponents_Dialog_MinWidth = 2132017940;
  public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 2132017941;
  public static final int Theme_MaterialComponents_DialogWhenLarge = 2132017942;
  /**
   * The Light subgroup, 2132017943 to 2132017958, has the same 16 suffixes in the same order as
   * DayNight. Each Light name is therefore 25 above its DayNight twin: Dialog_Alert is 2132017949
   * here against 2132017924.
   */
  public static final int Theme_MaterialComponents_Light = 2132017943;
  public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2132017944;
  public static final int Theme_MaterialComponents_Light_Bridge = 2132017945;
  public static final int Theme_MaterialComponents_Light_DarkActionBar = 2132017946;
  public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2132017947;
  public static final int Theme_MaterialComponents_Light_Dialog = 2132017948;
  public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2132017949;
  public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 2132017950;
  public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 2132017951;
  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 2132017952;
  public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 2132017953;
  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2132017954;
  public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 2132017955;
  public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2132017956;
  public static final int Theme_MaterialComponents_Light_NoActionBar = 2132017957;
  public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2132017958;
  public static final int Theme_MaterialComponents_NoActionBar = 2132017959;
  public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2132017960;
  /**
   * Six more Theme_ fields follow, 2132017961 to 2132017966, three of them SplashScreen names.
   * Theme_Transparent (2132017966) is the last Theme_ value and is a different field from
   * AppTheme_Transparent (2132017169).
   */
  public static final int Theme_PlayCore_Transparent = 2132017961;
  public static final int Theme_Sketcharandroid = 2132017962;
  public static final int Theme_SplashScreen = 2132017963;
  public static final int Theme_SplashScreen_Common = 2132017964;
  public static final int Theme_SplashScreen_IconBackground = 2132017965;
  public static final int Theme_Transparent = 2132017966;
  /**
   * ThemeOverlay_ names total 120 fields, 2132017967 to 2132018086. The first nine are AppCompat
   * overlays ending at 2132017975, and ThemeOverlay_Design_TextInputEditText follows alone at
   * 2132017976.
   */
  public static final int ThemeOverlay_AppCompat = 2132017967;
  public static final int ThemeOverlay_AppCompat_ActionBar = 2132017968;
  public static final int ThemeOverlay_AppCompat_Dark = 2132017969;
  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2132017970;
  public static final int ThemeOverlay_AppCompat_DayNight = 2132017971;
  public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2132017972;
  public static final int ThemeOverlay_AppCompat_Dialog = 2132017973;
  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2132017974;
  public static final int ThemeOverlay_AppCompat_Light = 2132017975;
  public static final int ThemeOverlay_Design_TextInputEditText = 2132017976;
  /**
   * ThemeOverlay_Material3_ has 69 fields, 2132017977 to 2132018045. Its AutoCompleteTextView and
   * TextInputEditText overlays each come as a base name plus FilledBox, FilledBox_Dense,
   * OutlinedBox and OutlinedBox_Dense. Those five-field sets sit at 2132017979 to 2132017983 and
   * at 2132018040 to 2132018044.
   */
  public static final int ThemeOverlay_Material3 = 2132017977;
  public static final int ThemeOverlay_Material3_ActionBar = 2132017978;
  public static final int ThemeOverlay_Material3_AutoCompleteTextView = 2132017979;
  public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 2132017980;
  public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 2132017981;
  public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 2132017982;
  public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 2132017983;
  public static final int ThemeOverlay_Material3_BottomAppBar = 2132017984;
  public static final int ThemeOverlay_Material3_BottomAppBar_Legacy = 2132017985;
  public static final int ThemeOverlay_Material3_BottomNavigationView = 2132017986;
  public static final int ThemeOverlay_Material3_BottomSheetDialog = 2132017987;
  public static final int ThemeOverlay_Material3_Button = 2132017988;
  public static final int ThemeOverlay_Material3_Button_ElevatedButton = 2132017989;
  public static final int ThemeOverlay_Material3_Button_IconButton = 2132017990;
  public static final int ThemeOverlay_Material3_Button_IconButton_Filled = 2132017991;
  public static final int ThemeOverlay_Material3_Button_IconButton_Filled_Tonal = 2132017992;
  public static final int ThemeOverlay_Material3_Button_TextButton = 2132017993;
  public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 2132017994;
  public static final int ThemeOverlay_Material3_Button_TonalButton = 2132017995;
  public static final int ThemeOverlay_Material3_Chip = 2132017996;
  public static final int ThemeOverlay_Material3_Chip_Assist = 2132017997;
  public static final int ThemeOverlay_Material3_Dark = 2132017998;
  public static final int ThemeOverlay_Material3_Dark_ActionBar = 2132017999;
  public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 2132018000;
  public static final int ThemeOverlay_Material3_DayNight_SideSheetDialog = 2132018001;
  public static final int ThemeOverlay_Material3_Dialog = 2132018002;
  public static final int ThemeOverlay_Material3_Dialog_Alert = 2132018003;
  public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 2132018004;
  public static final int ThemeOverlay_Material3_DockedToolbar = 2132018005;
  public static final int ThemeOverlay_Material3_DockedToolbar_Vibrant = 2132018006;
  public static final int ThemeOverlay_Material3_DynamicColors_Dark = 2132018007;
  public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 2132018008;
  public static final int ThemeOverlay_Material3_DynamicColors_Light = 2132018009;
  /**
   * The ExtendedFloatingActionButton and FloatingActionButton overlays each list Primary,
   * Secondary, Surface and Tertiary. A colour role is thus exactly four values from its
   * counterpart, with Primary at 2132018010 and 2132018014.
   */
  public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Primary = 2132018010;
  public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Secondary = 2132018011;
  public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Surface = 2132018012;
  public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Tertiary = 2132018013;
  public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 2132018014;
  public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 2132018015;
  public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 2132018016;
  public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 2132018017;
  public static final int ThemeOverlay_Material3_FloatingToolbar = 2132018018;
  public static final int ThemeOverlay_Material3_FloatingToolbar_Vibrant = 2132018019;
  public static final int ThemeOverlay_Material3_HarmonizedColors = 2132018020;
  public static final int ThemeOverlay_Material3_HarmonizedColors_Empty = 2132018021;
  public static final int ThemeOverlay_Material3_Light = 2132018022;
  public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 2132018023;
  public static final int ThemeOverlay_Material3_MaterialAlertDialog = 2132018024;
  public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 2132018025;
  public static final int ThemeOverlay_Material3_MaterialCalendar = 2132018026;
  public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 2132018027;
  public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 2132018028;
  public static final int ThemeOverlay_Material3_MaterialTimePicker = 2132018029;
  public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 2132018030;
  public static final int ThemeOverlay_Material3_NavigationRailView = 2132018031;
  public static final int ThemeOverlay_Material3_NavigationView = 2132018032;
  public static final int ThemeOverlay_Material3_PersonalizedColors = 2132018033;
  public static final int ThemeOverlay_Material3_Search = 2132018034;
  public static final int ThemeOverlay_Material3_SideSheetDialog = 2132018035;
  public static final int ThemeOverlay_Material3_Snackbar = 2132018036;
  public static final int ThemeOverlay_Material3_SplitButton_IconButton_Filled = 2132018037;
  public static final int ThemeOverlay_Material3_SplitButton_IconButton_Filled_Tonal = 2132018038;
  public static final int ThemeOverlay_Material3_TabLayout = 2132018039;
  public static final int ThemeOverlay_Material3_TextInputEditText = 2132018040;
  public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 2132018041;
  public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 2132018042;
  public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 2132018043;
  public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 2132018044;
  public static final int ThemeOverlay_Material3_Toolbar_Surface = 2132018045;
  /**
   * ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon (2132018046) sits alone between the
   * Material3 and MaterialComponents overlays. It is not the same field as
   * MaterialAlertDialog_Material3_Title_Icon at 2132017510.
   */
  public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 2132018046;
  /**
   * ThemeOverlay_MaterialComponents_ has 40 fields, 2132018047 to 2132018086. It repeats the
   * five-field AutoCompleteTextView and TextInputEditText overlay sets seen under Material3, at
   * 2132018051 to 2132018055 and at 2132018076 to 2132018080.
   */
  public static final int ThemeOverlay_MaterialComponents = 2132018047;
  public static final int ThemeOverlay_MaterialComponents_ActionBar = 2132018048;
  public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 2132018049;
  public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 2132018050;
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 2132018051;
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018052;
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018053;
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018054;
  public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018055;
  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 2132018056;
  public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 2132018057;
  public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 2132018058;
  public static final int ThemeOverlay_MaterialComponents_Dark = 2132018059;
  public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2132018060;
  public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 2132018061;
  public static final int ThemeOverlay_MaterialComponents_Dialog = 2132018062;
  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2132018063;
  public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 2132018064;
  public static final int ThemeOverlay_MaterialComponents_Light = 2132018065;
  public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 2132018066;
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 2132018067;
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 2132018068;
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 2132018069;
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 2132018070;
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 2132018071;
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 2132018072;
  public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 2132018073;
  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 2132018074;
  public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 2132018075;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2132018076;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2132018077;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018078;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2132018079;
  public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018080;
  public static final int ThemeOverlay_MaterialComponents_TimePicker = 2132018081;
  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 2132018082;
  public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 2132018083;
  public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 2132018084;
  public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 2132018085;
  public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 2132018086;
  /**
   * Widget_ names form the largest capitalised block: 413 fields from 2132018087 to 2132018499.
   * Its first 73 fields, Widget_AppCompat_, end at 2132018159. The Light_ variants are gathered in
   * one stretch from 2132018113 to 2132018134 rather than placed beside the names they vary.
   */
  public static final int Widget_AppCompat_ActionBar = 2132018087;
  public static final int Widget_AppCompat_ActionBar_Solid = 2132018088;
  public static final int Widget_AppCompat_ActionBar_TabBar = 2132018089;
  public static final int Widget_AppCompat_ActionBar_TabText = 2132018090;
  public static final int Widget_AppCompat_ActionBar_TabView = 2132018091;
  public static final int Widget_AppCompat_ActionButton = 2132018092;
  public static final int Widget_AppCompat_ActionButton_CloseMode = 2132018093;
  public static final int Widget_AppCompat_ActionButton_Overflow = 2132018094;
  public static final int Widget_AppCompat_ActionMode = 2132018095;
  public static final int Widget_AppCompat_ActivityChooserView = 2132018096;
  public static final int Widget_AppCompat_AutoCompleteTextView = 2132018097;
  public static final int Widget_AppCompat_Button = 2132018098;
  public static final int Widget_AppCompat_Button_Borderless = 2132018099;
  public static final int Widget_AppCompat_Button_Borderless_Colored = 2132018100;
  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2132018101;
  public static final int Widget_AppCompat_Button_Colored = 2132018102;
  public static final int Widget_AppCompat_Button_Small = 2132018103;
  public static final int Widget_AppCompat_ButtonBar = 2132018104;
  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2132018105;
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 2132018106;
  public static final int Widget_AppCompat_CompoundButton_RadioButton = 2132018107;
  public static final int Widget_AppCompat_CompoundButton_Switch = 2132018108;
  public static final int Widget_AppCompat_DrawerArrowToggle = 2132018109;
  public static final int Widget_AppCompat_DropDownItem_Spinner = 2132018110;
  public static final int Widget_AppCompat_EditText = 2132018111;
  public static final int Widget_AppCompat_ImageButton = 2132018112;
  /**
   * Because the Light_ names are grouped apart, the gap to their non-Light counterparts varies.
   * ActionBar is 2132018087 and Light_ActionBar 2132018113, 26 apart, while ActionButton is
   * 2132018092 and Light_ActionButton 2132018122, 30 apart.
   */
  public static final int Widget_AppCompat_Light_ActionBar = 2132018113;
  public static final int Widget_AppCompat_Light_ActionBar_Solid = 2132018114;
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2132018115;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2132018116;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2132018117;
  public static final int Widget_AppCompat_Light_ActionBar_TabText = 2132018118;
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2132018119;
  public static final int Widget_AppCompat_Light_ActionBar_TabView = 2132018120;
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2132018121;
  public static final int Widget_AppCompat_Light_ActionButton = 2132018122;
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2132018123;
  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2132018124;
  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2132018125;
  public static final int Widget_AppCompat_Light_ActivityChooserView = 2132018126;
  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2132018127;
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2132018128;
  public static final int Widget_AppCompat_Light_ListPopupWindow = 2132018129;
  public static final int Widget_AppCompat_Light_ListView_DropDown = 2132018130;
  public static final int Widget_AppCompat_Light_PopupMenu = 2132018131;
  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2132018132;
  public static final int Widget_AppCompat_Light_SearchView = 2132018133;
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2132018134;
  public static final int Widget_AppCompat_ListMenuView = 2132018135;
  public static final int Widget_AppCompat_ListPopupWindow = 2132018136;
  public static final int Widget_AppCompat_ListView = 2132018137;
  public static final int Widget_AppCompat_ListView_DropDown = 2132018138;
  public static final int Widget_AppCompat_ListView_Menu = 2132018139;
  public static final int Widget_AppCompat_PopupMenu = 2132018140;
  public static final int Widget_AppCompat_PopupMenu_Overflow = 2132018141;
  public static final int Widget_AppCompat_PopupWindow = 2132018142;
  public static final int Widget_AppCompat_ProgressBar = 2132018143;
  public static final int Widget_AppCompat_ProgressBar_Horizontal = 2132018144;
  public static final int Widget_AppCompat_RatingBar = 2132018145;
  public static final int Widget_AppCompat_RatingBar_Indicator = 2132018146;
  public static final int Widget_AppCompat_RatingBar_Small = 2132018147;
  public static final int Widget_AppCompat_SearchView = 2132018148;
  public static final int Widget_AppCompat_SearchView_ActionBar = 2132018149;
  public static final int Widget_AppCompat_SeekBar = 2132018150;
  public static final int Widget_AppCompat_SeekBar_Discrete = 2132018151;
  public static final int Widget_AppCompat_Spinner = 2132018152;
  public static final int Widget_AppCompat_Spinner_DropDown = 2132018153;
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2132018154;
  public static final int Widget_AppCompat_Spinner_Underlined = 2132018155;
  public static final int Widget_AppCompat_TextView = 2132018156;
  public static final int Widget_AppCompat_TextView_SpinnerItem = 2132018157;
  public static final int Widget_AppCompat_Toolbar = 2132018158;
  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2132018159;
  /**
   * Two Widget_Compat_ notification styles (2132018160 and 2132018161) and eleven Widget_Design_
   * styles (2132018162 to 2132018172) separate the AppCompat and Material3 widget runs.
   */
  public static final int Widget_Compat_NotificationActionContainer = 2132018160;
  public static final int Widget_Compat_NotificationActionText = 2132018161;
  public static final int Widget_Design_AppBarLayout = 2132018162;
  public static final int Widget_Design_BottomNavigationView = 2132018163;
  public static final int Widget_Design_BottomSheet_Modal = 2132018164;
  public static final int Widget_Design_CollapsingToolbar = 2132018165;
  public static final int Widget_Design_FloatingActionButton = 2132018166;
  public static final int Widget_Design_NavigationView = 2132018167;
  public static final int Widget_Design_ScrimInsetsFrameLayout = 2132018168;
  public static final int Widget_Design_Snackbar = 2132018169;
  public static final int Widget_Design_TabLayout = 2132018170;
  public static final int Widget_Design_TextInputEditText = 2132018171;
  public static final int Widget_Design_TextInputLayout = 2132018172;
  /**
   * Widget_Material3_ holds 200 fields, 2132018173 to 2132018372. Within it, the bare
   * Widget_Material3_Button is followed by 18 Button_ variants from 2132018192 to 2132018209.
   */
  public static final int Widget_Material3_ActionBar_Solid = 2132018173;
  public static final int Widget_Material3_ActionMode = 2132018174;
  public static final int Widget_Material3_AppBarLayout = 2132018175;
  public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 2132018176;
  public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 2132018177;
  public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 2132018178;
  public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 2132018179;
  public static final int Widget_Material3_Badge = 2132018180;
  public static final int Widget_Material3_Badge_AdjustToBounds = 2132018181;
  public static final int Widget_Material3_BottomAppBar = 2132018182;
  public static final int Widget_Material3_BottomAppBar_Button_Navigation = 2132018183;
  public static final int Widget_Material3_BottomAppBar_Legacy = 2132018184;
  public static final int Widget_Material3_BottomNavigation_Badge = 2132018185;
  public static final int Widget_Material3_BottomNavigationView = 2132018186;
  public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 2132018187;
  public static final int Widget_Material3_BottomSheet = 2132018188;
  public static final int Widget_Material3_BottomSheet_DragHandle = 2132018189;
  public static final int Widget_Material3_BottomSheet_Modal = 2132018190;
  public static final int Widget_Material3_Button = 2132018191;
  public static final int Widget_Material3_Button_ElevatedButton = 2132018192;
  public static final int Widget_Material3_Button_ElevatedButton_Icon = 2132018193;
  public static final int Widget_Material3_Button_Icon = 2132018194;
  public static final int Widget_Material3_Button_IconButton = 2132018195;
  public static final int Widget_Material3_Button_IconButton_Filled = 2132018196;
  public static final int Widget_Material3_Button_IconButton_Filled_Tonal = 2132018197;
  public static final int Widget_Material3_Button_IconButton_Outlined = 2132018198;
  public static final int Widget_Material3_Button_OutlinedButton = 2132018199;
  public static final int Widget_Material3_Button_OutlinedButton_Icon = 2132018200;
  public static final int Widget_Material3_Button_TextButton = 2132018201;
  public static final int Widget_Material3_Button_TextButton_Dialog = 2132018202;
  public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 2132018203;
  public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 2132018204;
  public static final int Widget_Material3_Button_TextButton_Icon = 2132018205;
  public static final int Widget_Material3_Button_TextButton_Snackbar = 2132018206;
  public static final int Widget_Material3_Button_TonalButton = 2132018207;
  public static final int Widget_Material3_Button_TonalButton_Icon = 2132018208;
  public static final int Widget_Material3_Button_UnelevatedButton = 2132018209;
  public static final int Widget_Material3_CardView_Elevated = 2132018210;
  public static final int Widget_Material3_CardView_Filled = 2132018211;
  public static final int Widget_Material3_CardView_Outlined = 2132018212;
  public static final int Widget_Material3_CheckedTextView = 2132018213;
  public static final int Widget_Material3_Chip_Assist = 2132018214;
  public static final int Widget_Material3_Chip_Assist_Elevated = 2132018215;
  public static final int Widget_Material3_Chip_Filter = 2132018216;
  public static final int Widget_Material3_Chip_Filter_Elevated = 2132018217;
  public static final int Widget_Material3_Chip_Input = 2132018218;
  public static final int Widget_Material3_Chip_Input_Elevated = 2132018219;
  public static final int Widget_Material3_Chip_Input_Icon = 2132018220;
  public static final int Widget_Material3_Chip_Input_Icon_Elevated = 2132018221;
  public static final int Widget_Material3_Chip_Suggestion = 2132018222;
  public static final int Widget_Material3_Chip_Suggestion_Elevated = 2132018223;
  public static final int Widget_Material3_ChipGroup = 2132018224;
  /**
   * The eight CircularProgressIndicator fields run from 2132018225 to 2132018232. The four Legacy
   * forms sort between ExtraSmall and Medium, so the plain Medium (2132018231) is five above
   * ExtraSmall (2132018226) rather than one.
   */
  public static final int Widget_Material3_CircularProgressIndicator = 2132018225;
  public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall = 2132018226;
  public static final int Widget_Material3_CircularProgressIndicator_Legacy = 2132018227;
  public static final int Widget_Material3_CircularProgressIndicator_Legacy_ExtraSmall = 2132018228;
  public static final int Widget_Material3_CircularProgressIndicator_Legacy_Medium = 2132018229;
  public static final int Widget_Material3_CircularProgressIndicator_Legacy_Small = 2132018230;
  public static final int Widget_Material3_CircularProgressIndicator_Medium = 2132018231;
  public static final int Widget_Material3_CircularProgressIndicator_Small = 2132018232;
  public static final int Widget_Material3_CollapsingToolbar = 2132018233;
  public static final int Widget_Material3_CollapsingToolbar_Large = 2132018234;
  public static final int Widget_Material3_CollapsingToolbar_Medium = 2132018235;
  public static final int Widget_Material3_CompoundButton_CheckBox = 2132018236;
  public static final int Widget_Material3_CompoundButton_MaterialSwitch = 2132018237;
  public static final int Widget_Material3_CompoundButton_RadioButton = 2132018238;
  public static final int Widget_Material3_CompoundButton_Switch = 2132018239;
  /**
   * DockedToolbar and FloatingToolbar each have eight entries with identical suffixes in the same
   * order. Each Floating name is therefore 33 above its Docked twin, for example
   * IconButton_Vibrant at 2132018244 and 2132018277.
   */
  public static final int Widget_Material3_DockedToolbar = 2132018240;
  public static final int Widget_Material3_DockedToolbar_Button = 2132018241;
  public static final int Widget_Material3_DockedToolbar_Button_Vibrant = 2132018242;
  public static final int Widget_Material3_DockedToolbar_IconButton = 2132018243;
  public static final int Widget_Material3_DockedToolbar_IconButton_Vibrant = 2132018244;
  public static final int Widget_Material3_DockedToolbar_TextButton = 2132018245;
  public static final int Widget_Material3_DockedToolbar_TextButton_Vibrant = 2132018246;
  public static final int Widget_Material3_DockedToolbar_Vibrant = 2132018247;
  public static final int Widget_Material3_DrawerLayout = 2132018248;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 2132018249;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 2132018250;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 2132018251;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 2132018252;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Large = 2132018253;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Medium = 2132018254;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Primary = 2132018255;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary = 2132018256;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Small = 2132018257;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Surface = 2132018258;
  public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 2132018259;
  /**
   * FloatingActionButton_ has 13 fields, 2132018260 to 2132018272. Large_ and Small_ each list
   * four colour roles, while the medium size has the single Medium entry. The unsized roles are
   * split by the Small_ entries: Secondary is 2132018266 but Surface is 2132018271.
   */
  public static final int Widget_Material3_FloatingActionButton_Large_Primary = 2132018260;
  public static final int Widget_Material3_FloatingActionButton_Large_Secondary = 2132018261;
  public static final int Widget_Material3_FloatingActionButton_Large_Surface = 2132018262;
  public static final int Widget_Material3_FloatingActionButton_Large_Tertiary = 2132018263;
  public static final int Widget_Material3_FloatingActionButton_Medium = 2132018264;
  public static final int Widget_Material3_FloatingActionButton_Primary = 2132018265;
  public static final int Widget_Material3_FloatingActionButton_Secondary = 2132018266;
  public static final int Widget_Material3_FloatingActionButton_Small_Primary = 2132018267;
  public static final int Widget_Material3_FloatingActionButton_Small_Secondary = 2132018268;
  public static final int Widget_Material3_FloatingActionButton_Small_Surface = 2132018269;
  public static final int Widget_Material3_FloatingActionButton_Small_Tertiary = 2132018270;
  public static final int Widget_Material3_FloatingActionButton_Surface = 2132018271;
  public static final int Widget_Material3_FloatingActionButton_Tertiary = 2132018272;
  public static final int Widget_Material3_FloatingToolbar = 2132018273;
  public static final int Widget_Material3_FloatingToolbar_Button = 2132018274;
  public static final int Widget_Material3_FloatingToolbar_Button_Vibrant = 2132018275;
  public static final int Widget_Material3_FloatingToolbar_IconButton = 2132018276;
  public static final int Widget_Material3_FloatingToolbar_IconButton_Vibrant = 2132018277;
  public static final int Widget_Material3_FloatingToolbar_TextButton = 2132018278;
  public static final int Widget_Material3_FloatingToolbar_TextButton_Vibrant = 2132018279;
  public static final int Widget_Material3_FloatingToolbar_Vibrant = 2132018280;
  public static final int Widget_Material3_Light_ActionBar_Solid = 2132018281;
  public static final int Widget_Material3_LinearProgressIndicator = 2132018282;
  public static final int Widget_Material3_LinearProgressIndicator_Legacy = 2132018283;
  public static final int Widget_Material3_LoadingIndicator = 2132018284;
  public static final int Widget_Material3_LoadingIndicator_Contained = 2132018285;
  public static final int Widget_Material3_MaterialButtonGroup = 2132018286;
  public static final int Widget_Material3_MaterialButtonGroup_Connected = 2132018287;
  public static final int Widget_Material3_MaterialButtonToggleGroup = 2132018288;
  /**
   * The 23 Widget_Material3_MaterialCalendar fields run from 2132018289 to 2132018311. Day-related
   * names come first, then the Header entries, then Item, Month and Year names.
   */
  public static final int Widget_Material3_MaterialCalendar = 2132018289;
  public static final int Widget_Material3_MaterialCalendar_Day = 2132018290;
  public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 2132018291;
  public static final int Widget_Material3_MaterialCalendar_Day_Selected = 2132018292;
  public static final int Widget_Material3_MaterialCalendar_Day_Today = 2132018293;
  public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 2132018294;
  public static final int Widget_Material3_MaterialCalendar_DayTextView = 2132018295;
  public static final int Widget_Material3_MaterialCalendar_Fullscreen = 2132018296;
  public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 2132018297;
  public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 2132018298;
  public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 2132018299;
  public static final int Widget_Material3_MaterialCalendar_HeaderLayout_Fullscreen = 2132018300;
  public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 2132018301;
  public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 2132018302;
  public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 2132018303;
  public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 2132018304;
  public static final int Widget_Material3_MaterialCalendar_Item = 2132018305;
  public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 2132018306;
  public static final int Widget_Material3_MaterialCalendar_MonthTextView = 2132018307;
  public static final int Widget_Material3_MaterialCalendar_Year = 2132018308;
  public static final int Widget_Material3_MaterialCalendar_Year_Selected = 2132018309;
  public static final int Widget_Material3_MaterialCalendar_Year_Today = 2132018310;
  public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 2132018311;
  public static final int Widget_Material3_MaterialDivider = 2132018312;
  public static final int Widget_Material3_MaterialDivider_Heavy = 2132018313;
  public static final int Widget_Material3_MaterialSplitButton = 2132018314;
  /**
   * Widget_Material3_MaterialTimePicker has nine fields, 2132018315 to 2132018323, with the four
   * Display_ sub-entries following Display directly.
   */
  public static final int Widget_Material3_MaterialTimePicker = 2132018315;
  public static final int Widget_Material3_MaterialTimePicker_Button = 2132018316;
  public static final int Widget_Material3_MaterialTimePicker_Clock = 2132018317;
  public static final int Widget_Material3_MaterialTimePicker_Display = 2132018318;
  public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 2132018319;
  public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 2132018320;
  public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 2132018321;
  public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 2132018322;
  public static final int Widget_Material3_MaterialTimePicker_ImageButton = 2132018323;
  public static final int Widget_Material3_NavigationRailView = 2132018324;
  public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 2132018325;
  public static final int Widget_Material3_NavigationRailView_Badge = 2132018326;
  public static final int Widget_Material3_NavigationView = 2132018327;
  public static final int Widget_Material3_PopupMenu = 2132018328;
  public static final int Widget_Material3_PopupMenu_ContextMenu = 2132018329;
  public static final int Widget_Material3_PopupMenu_ListPopupWindow = 2132018330;
  public static final int Widget_Material3_PopupMenu_Overflow = 2132018331;
  public static final int Widget_Material3_Search_ActionButton_Overflow = 2132018332;
  public static final int Widget_Material3_Search_Toolbar_Button_Navigation = 2132018333;
  public static final int Widget_Material3_SearchBar = 2132018334;
  public static final int Widget_Material3_SearchBar_Outlined = 2132018335;
  public static final int Widget_Material3_SearchView = 2132018336;
  public static final int Widget_Material3_SearchView_Prefix = 2132018337;
  public static final int Widget_Material3_SearchView_Toolbar = 2132018338;
  public static final int Widget_Material3_SideSheet = 2132018339;
  public static final int Widget_Material3_SideSheet_Detached = 2132018340;
  public static final int Widget_Material3_SideSheet_Modal = 2132018341;
  public static final int Widget_Material3_SideSheet_Modal_Detached = 2132018342;
  public static final int Widget_Material3_Slider = 2132018343;
  public static final int Widget_Material3_Slider_Label = 2132018344;
  public static final int Widget_Material3_Slider_Legacy = 2132018345;
  public static final int Widget_Material3_Slider_Legacy_Label = 2132018346;
  public static final int Widget_Material3_Snackbar = 2132018347;
  public static final int Widget_Material3_Snackbar_FullWidth = 2132018348;
  public static final int Widget_Material3_Snackbar_TextView = 2132018349;
  public static final int Widget_Material3_SplitButton_IconButton_Filled = 2132018350;
  public static final int Widget_Material3_SplitButton_IconButton_Filled_Tonal = 2132018351;
  public static final int Widget_Material3_SplitButton_LeadingButton_Filled = 2132018352;
  public static final int Widget_Material3_SplitButton_LeadingButton_Filled_Tonal = 2132018353;
  public static final int Widget_Material3_TabLayout = 2132018354;
  public static final int Widget_Material3_TabLayout_OnSurface = 2132018355;
  public static final int Widget_Material3_TabLayout_Secondary = 2132018356;
  public static final int Widget_Material3_TextInputEditText_FilledBox = 2132018357;
  public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 2132018358;
  public static final int Widget_Material3_TextInputEditText_OutlinedBox = 2132018359;
  public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 2132018360;
  /**
   * The eight Widget_Material3_TextInputLayout fields start at 2132018361. Within each box style,
   * Dense_ExposedDropdownMenu comes before the plain ExposedDropdownMenu form, so
   * FilledBox_ExposedDropdownMenu is three above FilledBox rather than one.
   */
  public static final int Widget_Material3_TextInputLayout_FilledBox = 2132018361;
  public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 2132018362;
  public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132018363;
  public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132018364;
  public static final int Widget_Material3_TextInputLayout_OutlinedBox = 2132018365;
  public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 2132018366;
  public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132018367;
  public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132018368;
  public static final int Widget_Material3_Toolbar = 2132018369;
  public static final int Widget_Material3_Toolbar_OnSurface = 2132018370;
  public static final int Widget_Material3_Toolbar_Surface = 2132018371;
  public static final int Widget_Material3_Tooltip = 2132018372;
  /**
   * Widget_MaterialComponents_ holds 126 fields, 2132018373 to 2132018498, the second-longest run
   * under Widget_.
   */
  public static final int Widget_MaterialComponents_ActionBar_Primary = 2132018373;
  public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2132018374;
  public static final int Widget_MaterialComponents_ActionBar_Solid = 2132018375;
  public static final int Widget_MaterialComponents_ActionBar_Surface = 2132018376;
  public static final int Widget_MaterialComponents_ActionMode = 2132018377;
  public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2132018378;
  public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2132018379;
  public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2132018380;
  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2132018381;
  public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2132018382;
  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2132018383;
  public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2132018384;
  public static final int Widget_MaterialComponents_Badge = 2132018385;
  public static final int Widget_MaterialComponents_BottomAppBar = 2132018386;
  public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2132018387;
  public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2132018388;
  public static final int Widget_MaterialComponents_BottomNavigationView = 2132018389;
  public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2132018390;
  public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2132018391;
  public static final int Widget_MaterialComponents_BottomSheet = 2132018392;
  public static final int Widget_MaterialComponents_BottomSheet_Modal = 2132018393;
  public static final int Widget_MaterialComponents_Button = 2132018394;
  public static final int Widget_MaterialComponents_Button_Icon = 2132018395;
  public static final int Widget_MaterialComponents_Button_OutlinedButton = 2132018396;
  public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2132018397;
  public static final int Widget_MaterialComponents_Button_TextButton = 2132018398;
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2132018399;
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2132018400;
  public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2132018401;
  public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2132018402;
  public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2132018403;
  public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2132018404;
  public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2132018405;
  public static final int Widget_MaterialComponents_CardView = 2132018406;
  public static final int Widget_MaterialComponents_CheckedTextView = 2132018407;
  public static final int Widget_MaterialComponents_Chip_Action = 2132018408;
  public static final int Widget_MaterialComponents_Chip_Choice = 2132018409;
  public static final int Widget_MaterialComponents_Chip_Entry = 2132018410;
  public static final int Widget_MaterialComponents_Chip_Filter = 2132018411;
  public static final int Widget_MaterialComponents_ChipGroup = 2132018412;
  public static final int Widget_MaterialComponents_CircularProgressIndicator = 2132018413;
  public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 2132018414;
  public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2132018415;
  public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 2132018416;
  public static final int Widget_MaterialComponents_CollapsingToolbar = 2132018417;
  public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2132018418;
  public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2132018419;
  public static final int Widget_MaterialComponents_CompoundButton_Switch = 2132018420;
  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2132018421;
  public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2132018422;
  public static final int Widget_MaterialComponents_FloatingActionButton = 2132018423;
  public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2132018424;
  public static final int Widget_MaterialComponents_LinearProgressIndicator = 2132018425;
  public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2132018426;
  /**
   * The MaterialComponents calendar has 24 fields, one more than the 23 under Material3, because
   * HeaderConfirmButton exists only here. Matching names are therefore 138 apart up to
   * HeaderCancelButton (Day is 2132018290 against 2132018428) and 139 apart from HeaderDivider
   * onward (2132018298 against 2132018437).
   */
  public static final int Widget_MaterialComponents_MaterialCalendar = 2132018427;
  public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2132018428;
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2132018429;
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2132018430;
  public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2132018431;
  public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 2132018432;
  public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2132018433;
  public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2132018434;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 2132018435;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2132018436;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2132018437;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2132018438;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout_Fullscreen = 2132018439;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2132018440;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2132018441;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2132018442;
  public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2132018443;
  public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2132018444;
  public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 2132018445;
  public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2132018446;
  public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2132018447;
  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2132018448;
  public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2132018449;
  public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 2132018450;
  public static final int Widget_MaterialComponents_MaterialDivider = 2132018451;
  public static final int Widget_MaterialComponents_NavigationRailView = 2132018452;
  public static final int Widget_MaterialComponents_NavigationRailView_Colored = 2132018453;
  public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 2132018454;
  public static final int Widget_MaterialComponents_NavigationRailView_Compact = 2132018455;
  public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 2132018456;
  public static final int Widget_MaterialComponents_NavigationView = 2132018457;
  public static final int Widget_MaterialComponents_PopupMenu = 2132018458;
  public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2132018459;
  public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2132018460;
  public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2132018461;
  public static final int Widget_MaterialComponents_ProgressIndicator = 2132018462;
  public static final int Widget_MaterialComponents_ShapeableImageView = 2132018463;
  public static final int Widget_MaterialComponents_Slider = 2132018464;
  public static final int Widget_MaterialComponents_Snackbar = 2132018465;
  public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2132018466;
  public static final int Widget_MaterialComponents_Snackbar_TextView = 2132018467;
  public static final int Widget_MaterialComponents_TabLayout = 2132018468;
  public static final int Widget_MaterialComponents_TabLayout_Colored = 2132018469;
  public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2132018470;
  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2132018471;
  public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2132018472;
  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2132018473;
  public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2132018474;
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2132018475;
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2132018476;
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2132018477;
  public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2132018478;
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2132018479;
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2132018480;
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2132018481;
  public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132018482;
  public static final int Widget_MaterialComponents_TextView = 2132018483;
  /**
   * The MaterialComponents TimePicker has ten fields, 2132018484 to 2132018493, one more than the
   * Material3 picker because of ImageButton_ShapeAppearance, which comes last.
   */
  public static final int Widget_MaterialComponents_TimePicker = 2132018484;
  public static final int Widget_MaterialComponents_TimePicker_Button = 2132018485;
  public static final int Widget_MaterialComponents_TimePicker_Clock = 2132018486;
  public static final int Widget_MaterialComponents_TimePicker_Display = 2132018487;
  public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 2132018488;
  public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 2132018489;
  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 2132018490;
  public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 2132018491;
  public static final int Widget_MaterialComponents_TimePicker_ImageButton = 2132018492;
  public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 2132018493;
  public static final int Widget_MaterialComponents_Toolbar = 2132018494;
  public static final int Widget_MaterialComponents_Toolbar_Primary = 2132018495;
  public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2132018496;
  public static final int Widget_MaterialComponents_Toolbar_Surface = 2132018497;
  public static final int Widget_MaterialComponents_Tooltip = 2132018498;
  /**
   * Widget_Support_CoordinatorLayout, at 2132018499, is the last capitalised field; every field
   * after it begins with a lowercase letter.
   */
  public static final int Widget_Support_CoordinatorLayout = 2132018499;
  /**
   * The lowercase block holds 286 fields, 2132018500 to 2132018785, and opens with seven account_
   * entries ending at 2132018506. These names match their capitalised neighbours only by exact
   * spelling, so a lookup by name must keep case as written.
   */
  public static final int account_edittext = 2132018500;
  public static final int account_fb_button = 2132018501;
  public static final int account_fb_button_black = 2132018502;
  public static final int account_login = 2132018503;
  public static final int account_message = 2132018504;
  public static final int account_terms = 2132018505;
  public static final int account_title = 2132018506;
  public static final int ai_portrait_another = 2132018507;
  public static final int ai_portrait_error = 2132018508;
  public static final int ai_portrait_no = 2132018509;
  public static final int ai_portrait_title = 2132018510;
  public static final int ai_portrait_yes = 2132018511;
  public static final int aiportrait_modelbutton_text = 2132018512;
  public static final int album_author_name = 2132018513;
  public static final int album_collection_by = 2132018514;
  public static final int album_like_count = 2132018515;
  public static final int alert_no_internet = 2132018516;
  public static final int alert_no_internet_try_again = 2132018517;
  public static final int autotimelapse_button = 2132018518;
  public static final int autotimelapse_subtitle = 2132018519;
  public static final int autotimelapse_title = 2132018520;
  public static final int banner_try_lesson = 2132018521;
  public static final int blackfriday_big_header = 2132018522;
  public static final int blackfriday_off_header = 2132018523;
  public static final int bottom_menu_item = 2132018524;
  public static final int browser_noconnect_retry = 2132018525;
  public static final int browser_noconnect_subtitle = 2132018526;
  public static final int browser_noconnect_title = 2132018527;
  public static final int brush_done_button = 2132018528;
  public static final int brush_go_to_menu = 2132018529;
  public static final int brush_popup_subtitle = 2132018530;
  public static final int brush_popup_title = 2132018531;
  public static final int buy_lesson_button = 2132018532;
  public static final int buy_lesson_button_black = 2132018533;
  public static final int buy_lesson_button_blue = 2132018534;
  public static final int buyproversion2_annual_notsure = 2132018535;
  public static final int buyproversion2_annual_title = 2132018536;
  public static final int buyproversion2_bestchoice = 2132018537;
  public static final int buyproversion2_cancel_anytime = 2132018538;
  public static final int buyproversion2_continue = 2132018539;
  public static final int buyproversion2_continue_subtitle = 2132018540;
  public static final int buyproversion2_list_item = 2132018541;
  public static final int buyproversion2_perweek = 2132018542;
  public static final int buyproversion2_week_title = 2132018543;
  /**
   * The nine buyproversion2_ fields, 2132018535 to 2132018543, come before buyproversion_2_restore
   * at 2132018544. This agrees with plain character order ('2' is 50, '_' is 95), unlike the Base_
   * and Preference_ cases where the underscored name came first. Neither rule can be assumed when
   * guessing where a name sits.
   */
  public static final int buyproversion_2_restore = 2132018544;
  public static final int cameracpp_error_subtitle = 2132018545;
  public static final int cameracpp_error_title = 2132018546;
  public static final int cameracpp_hint_subtitle = 2132018547;
  public static final int cameracpp_hint_title = 2132018548;
  public static final int cameracpp_school_step_text = 2132018549;
  public static final int challenge_timer = 2132018550;
  public static final int choose_artwork_next = 2132018551;
  public static final int choose_canvas_size_subtitle = 2132018552;
  public static final int choose_canvas_size_title = 2132018553;
  public static final int choose_main_image_viewpager_text = 2132018554;
  public static final int choose_tab = 2132018555;
  public static final int collection_start_button = 2132018556;
  public static final int collection_start_subtitle = 2132018557;
  public static final int collection_start_title = 2132018558;
  public static final int com_facebook_activity_theme = 2132018559;
  public static final int com_facebook_auth_dialog = 2132018560;
  public static final int com_facebook_auth_dialog_instructions_textview = 2132018561;
  public static final int com_facebook_button = 2132018562;
  public static final int com_facebook_button_like = 2132018563;
  public static final int com_facebook_loginview_default_style = 2132018564;
  public static final int contest_creatoroftheweek_name = 2132018565;
  public static final int contest_creatoroftheweek_nickname = 2132018566;
  public static final int contest_fragment_title = 2132018567;
  public static final int contest_get_pro_button_text = 2132018568;
  public static final int contest_nickname_explore = 2132018569;
  public static final int contest_purchase_banner_switch = 2132018570;
  public static final int contest_rules_title = 2132018571;
  public static final int contest_sandbox_title = 2132018572;
  public static final int contest_subtitle = 2132018573;
  public static final int contest_subtitle_small = 2132018574;
  public static final int contest_upgrade_button = 2132018575;
  public static final int contestentry_speed_text = 2132018576;
  public static final int create_collection_edittext = 2132018577;
  public static final int create_collection_edittext_subtitle = 2132018578;
  public static final int create_collection_edittext_title = 2132018579;
  public static final int create_collection_publish_button = 2132018580;
  public static final int create_collection_publish_header = 2132018581;
  public static final int create_collection_title = 2132018582;
  public static final int creator_of_the_week_prize_text = 2132018583;
  public static final int creator_of_the_week_text = 2132018584;
  public static final int draw_pulsing_title = 2132018585;
  public static final int draw_using_ar_button = 2132018586;
  public static final int edit_tabs_changepicture_crop = 2132018587;
  public static final int explore_fragment_title = 2132018588;
  public static final int explore_story_title = 2132018589;
  public static final int explore_userresult_title = 2132018590;
  public static final int featured_album_album_name = 2132018591;
  public static final int featured_album_author_name = 2132018592;
  public static final int featured_collection_subtitle = 2132018593;
  public static final int featured_collection_title = 2132018594;
  public static final int featured_collection_title_feed = 2132018595;
  public static final int feed_fragment_header = 2132018596;
  public static final int feed_fragment_header_sub = 2132018597;
  public static final int gallery_video_duration = 2132018598;
  public static final int game_banner_text = 2132018599;
  public static final int game_bestscore = 2132018600;
  public static final int game_score = 2132018601;
  public static final int game_score_text = 2132018602;
  public static final int game_score_title = 2132018603;
  public static final int header_h3 = 2132018604;
  public static final int header_select_title = 2132018605;
  public static final int hub_element_title = 2132018606;
  public static final int hub_subtitle = 2132018607;
  public static final int hub_top_title = 2132018608;
  public static final int i_choose_phonealbum_spinner_item = 2132018609;
  public static final int i_newartwork_info_about_nft_is_coming_button = 2132018610;
  public static final int i_newartwork_info_about_nft_is_coming_subtitle = 2132018611;
  public static final int i_newartwork_info_about_nft_is_coming_title = 2132018612;
  public static final int i_newartwork_info_about_subtitle = 2132018613;
  public static final int i_newartwork_info_about_title = 2132018614;
  public static final int launchhint_next_button = 2132018615;
  public static final int library_section_title = 2132018616;
  public static final int library_section_title_large = 2132018617;
  public static final int library_section_title_small = 2132018618;
  public static final int main_banner_button = 2132018619;
  public static final int main_banner_button_white = 2132018620;
  public static final int main_banner_text = 2132018621;
  public static final int main_create_menu_subtitle = 2132018622;
  public static final int main_create_menu_title = 2132018623;
  public static final int mainhint_subtitle = 2132018624;
  public static final int mainhint_title = 2132018625;
  public static final int message_gotit_button = 2132018626;
  public static final int message_no_button = 2132018627;
  public static final int message_subtitle = 2132018628;
  public static final int message_subtitle_rate = 2132018629;
  public static final int message_title = 2132018630;
  public static final int message_yes_button = 2132018631;
  public static final int need_help = 2132018632;
  public static final int new_artwork_title = 2132018633;
  public static final int newalbum_cover_from_titles = 2132018634;
  public static final int newart_price_currency = 2132018635;
  public static final int newartwork_info_button = 2132018636;
  public static final int newartwork_nft_checkbox_text = 2132018637;
  public static final int news_subtitle = 2132018638;
  public static final int no_notifications_message = 2132018639;
  public static final int not_found_subtitle = 2132018640;
  public static final int notification_contest_name_in_subtitle = 2132018641;
  public static final int notification_learnmore = 2132018642;
  public static final int notification_title = 2132018643;
  public static final int notifications_title = 2132018644;
  /**
   * The sixteen onboarding_ fields fill 2132018645 to 2132018660. Within them, onboarding_fact1 is
   * followed by its no and yes button entries before onboarding_fact2 at 2132018650.
   */
  public static final int onboarding_bubble_selections = 2132018645;
  public static final int onboarding_done_button = 2132018646;
  public static final int onboarding_fact1 = 2132018647;
  public static final int onboarding_fact1_no_button = 2132018648;
  public static final int onboarding_fact1_yes_button = 2132018649;
  public static final int onboarding_fact2 = 2132018650;
  public static final int onboarding_lets_go_button = 2132018651;
  public static final int onboarding_login_button = 2132018652;
  public static final int onboarding_progress = 2132018653;
  public static final int onboarding_skip = 2132018654;
  public static final int onboarding_subtitle = 2132018655;
  public static final int onboarding_subtitle_gray = 2132018656;
  public static final int onboarding_title = 2132018657;
  public static final int onboarding_title_blue = 2132018658;
  public static final int onboarding_top_counter = 2132018659;
  public static final int onboarding_why_selections = 2132018660;
  public static final int pictureedit_bottom_title = 2132018661;
  public static final int pictureedit_tab_title = 2132018662;
  public static final int pictureedit_title = 2132018663;
  public static final int popup_scrim_fade_animation = 2132018664;
  public static final int popup_window_animation = 2132018665;
  public static final int profile_album_createnew = 2132018666;
  public static final int profile_album_title = 2132018667;
  public static final int profile_edit_edittext = 2132018668;
  public static final int profile_edit_edittext_error = 2132018669;
  public static final int profile_edit_edittext_title = 2132018670;
  public static final int profile_edit_updateinfo_title = 2132018671;
  public static final int profile_title_name = 2132018672;
  public static final int profile_upload_retry = 2132018673;
  public static final int profile_upload_subtitle = 2132018674;
  public static final int profile_upload_title = 2132018675;
  public static final int profile_user_bio = 2132018676;
  public static final int profile_user_buypro = 2132018677;
  public static final int profile_user_name = 2132018678;
  public static final int profile_user_underbutton = 2132018679;
  public static final int profile_user_url = 2132018680;
  public static final int profile_user_username = 2132018681;
  /**
   * The ten proversion_popup_ fields run from 2132018682 to 2132018691. Their _black and
   * _checkable variants sit directly after the names they extend, for example bottom_title at
   * 2132018683 and bottom_title_black at 2132018684.
   */
  public static final int proversion_popup_bottom_terms = 2132018682;
  public static final int proversion_popup_bottom_title = 2132018683;
  public static final int proversion_popup_bottom_title_black = 2132018684;
  public static final int proversion_popup_bottom_title_checkable = 2132018685;
  public static final int proversion_popup_bottom_uptitle = 2132018686;
  public static final int proversion_popup_middle_uptitle = 2132018687;
  public static final int proversion_popup_middle_uptitle_black = 2132018688;
  public static final int proversion_popup_subtitle = 2132018689;
  public static final int proversion_popup_title = 2132018690;
  public static final int proversion_popup_title_pro = 2132018691;
  public static final int purchase_banner_subtitle = 2132018692;
  public static final int purchase_banner_title = 2132018693;
  public static final int purchase_bestvalue = 2132018694;
  public static final int purchase_continue_button = 2132018695;
  public static final int purchase_continue_terms = 2132018696;
  public static final int purchase_continue_uptitle = 2132018697;
  public static final int purchase_feature_text = 2132018698;
  public static final int purchase_pro_sign = 2132018699;
  public static final int purchases_discount = 2132018700;
  public static final int rate_bubble_text = 2132018701;
  public static final int rate_send_button_text = 2132018702;
  public static final int rate_tell_us_hint = 2132018703;
  public static final int rate_this_lesson = 2132018704;
  public static final int rate_what_was_wrong = 2132018705;
  /**
   * The six school_ fields, 2132018706 to 2132018711, are followed by the two search_edittext
   * entries at 2132018712 and 2132018713.
   */
  public static final int school_buttons = 2132018706;
  public static final int school_lesson_header = 2132018707;
  public static final int school_lesson_subtitle = 2132018708;
  public static final int school_lesson_title = 2132018709;
  public static final int school_lesson_try_free = 2132018710;
  public static final int school_step_tap_to_draw = 2132018711;
  public static final int search_edittext = 2132018712;
  public static final int search_edittext_icon = 2132018713;
  public static final int selectgallery_album_name = 2132018714;
  public static final int selectgallery_photo_text = 2132018715;
  public static final int selectgallery_title = 2132018716;
  public static final int settings_button = 2132018717;
  public static final int settings_button_socials = 2132018718;
  public static final int settings_edittext = 2132018719;
  public static final int settings_element = 2132018720;
  public static final int settings_noaccount = 2132018721;
  public static final int settings_or = 2132018722;
  public static final int settings_subtitle = 2132018723;
  public static final int settings_title = 2132018724;
  public static final int settings_title_new = 2132018725;
  public static final int steplist_step_text = 2132018726;
  public static final int story_big_header = 2132018727;
  public static final int story_button = 2132018728;
  public static final int suggested_button = 2132018729;
  public static final int suggested_lesson_start_sticker = 2132018730;
  public static final int suggested_timer = 2132018731;
  public static final int suggested_timer_center = 2132018732;
  public static final int terms_message = 2132018733;
  /**
   * The text_p1 through text_p6 styles fill 33 fields, 2132018734 to 2132018766, with 4, 5, 6, 9,
   * 5 and 4 entries per level.
   */
  public static final int text_p1_medium = 2132018734;
  public static final int text_p1_medium_white = 2132018735;
  public static final int text_p1_semibold = 2132018736;
  public static final int text_p1_semibold_white = 2132018737;
  public static final int text_p2_medium = 2132018738;
  public static final int text_p2_medium_gray = 2132018739;
  public static final int text_p2_medium_white = 2132018740;
  public static final int text_p2_semibold = 2132018741;
  public static final int text_p2_semibold_white = 2132018742;
  public static final int text_p3_medium = 2132018743;
  public static final int text_p3_medium_blue = 2132018744;
  public static final int text_p3_medium_gray = 2132018745;
  /**
   * text_p3_medium_transparentGray and transparentGray2 contain capitals inside a lowercase-led
   * name. Since identifiers are case sensitive, text_p3_medium_transparentgray would be a
   * different, undeclared field. The shorter name comes first, at 2132018746 before 2132018747.
   */
  public static final int text_p3_medium_transparentGray = 2132018746;
  public static final int text_p3_medium_transparentGray2 = 2132018747;
  public static final int text_p3_medium_white = 2132018748;
  public static final int text_p4_medium = 2132018749;
  public static final int text_p4_medium_blue = 2132018750;
  public static final int text_p4_medium_gray = 2132018751;
  public static final int text_p4_medium_gray_5 = 2132018752;
  public static final int text_p4_medium_gray_7 = 2132018753;
  public static final int text_p4_medium_semibold = 2132018754;
  public static final int text_p4_medium_white = 2132018755;
  public static final int text_p4_regular = 2132018756;
  public static final int text_p4_regular_bluey_gray = 2132018757;
  public static final int text_p5_medium = 2132018758;
  public static final int text_p5_medium_blue = 2132018759;
  public static final int text_p5_medium_gray_medium_4 = 2132018760;
  public static final int text_p5_medium_gray_medium_7 = 2132018761;
  public static final int text_p5_medium_white = 2132018762;
  public static final int text_p6_medium = 2132018763;
  public static final int text_p6_medium_blue = 2132018764;
  public static final int text_p6_medium_trans = 2132018765;
  public static final int text_p6_medium_white = 2132018766;
  public static final int tooltip_bubble_text = 2132018767;
  public static final int unlock_via = 2132018768;
  public static final int unlock_via_white = 2132018769;
  public static final int verification_learnmore = 2132018770;
  public static final int verification_subtitle = 2132018771;
  public static final int verification_title = 2132018772;
  public static final int video_countdown_text = 2132018773;
  public static final int viewphoto_dropdown_item = 2132018774;
  public static final int wall_beta = 2132018775;
  public static final int wall_mode_name = 2132018776;
  public static final int wall_popup_subtitle = 2132018777;
  public static final int wall_popup_title = 2132018778;
  public static final int wheretopost_collection_count = 2132018779;
  public static final int wheretopost_title = 2132018780;
  /**
   * The five zero_ fields, 2132018781 to 2132018785, end the class. The last value leaves 15464862
   * below Integer.MAX_VALUE (2147483647), so new fields numbered past it stay positive ints for
   * that many more entries.
   */
  public static final int zero_hand_button = 2132018781;
  public static final int zero_letsgo_button = 2132018782;
  public static final int zero_start_button = 2132018783;
  public static final int zero_subtitle = 2132018784;
  public static final int zero_title = 2132018785;

  /**
   * Making the constructor private keeps other classes from creating instances. Since the class is
   * also final, no subclass constructor can call it either.
   */
  private R$style() {}
}
