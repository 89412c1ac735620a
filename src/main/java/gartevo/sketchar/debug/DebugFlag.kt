/*
 * Lists debug switches, each with the extra name used in debug broadcasts. Incoming keys are
 * matched against param_name, and ErrorFlag is the fallback for unknown keys.
 */
package gartevo.sketchar.debug

enum class DebugFlag(val param_name: String) {
    AdaptyFlag("adapty_is_debug"),
    ServerFlag("server_is_debug"),
    OnBoardingFlag("onboarding_showed"),
    ContestPurchaseBannerTypeFlag("contestPurchaseBannerType"),
    NftMintingStatusFlag("nftMintingStatus"),
    ShowUserResultFlag("showUserResult"),
    GiftStreakPopupFlag("giftStreakPopup"),
    ZendrawEnabledFlag("zendrawEnabled"),
    LimitedOfferTypeFlag("limitedOfferType"),
    SpecialPromoFlag("specialPromo"),
    ErrorFlag("error"),
    BoughtFlag("unlocked"),
    ARCoreFlag("arcore_flag");
    companion object
}
