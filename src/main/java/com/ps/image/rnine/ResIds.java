/*
 * Collects the view ids the activities look up, as int constants in one class, so callers such as
 * AudioTPActivity can pass ResIds.recyclerView or ResIds.topBar to findViewById. The upper block
 * holds numeric values written directly into the source. The lower block copies values from the
 * generated R.id class. In between, a few aliases reuse earlier fields so several names resolve to
 * one view. Nothing here runs logic, so a wrong value only shows up at runtime, when a lookup
 * returns null or a cast to the expected view type fails.
 */
package com.ps.image.rnine;

import com.ahaitiig.cnnngopj.tnautu.R;

/**
 * View ids used by the activities.
 */
public final class ResIds {
    /**
     * Each field named id plus digits holds exactly the number those digits spell, so a name and
     * its value must be changed together. These literals are fixed at compile time and do not
     * follow R.id. If the layouts' ids are generated differently, these values stay as written,
     * while the R.id copies further down pick up the new ones. The order of these lines is not
     * sorted and has no effect on any value.
     */
    public static final int id2131231062 = 2131231062;
    public static final int id2131231348 = 2131231348;
    public static final int id2131231063 = 2131231063;
    public static final int id2131231349 = 2131231349;
    public static final int id2131231065 = 2131231065;
    public static final int id2131231351 = 2131231351;
    public static final int id2131231067 = 2131231067;
    public static final int id2131231352 = 2131231352;
    public static final int id2131231070 = 2131231070;
    public static final int id2131231353 = 2131231353;
    public static final int id2131231071 = 2131231071;
    /**
     * AudioTPActivity reads this id through findViewCached and casts the view to RecyclerView. The
     * view with this id in the layout that activity inflates must therefore be a RecyclerView, or
     * the cast fails when the screen opens.
     */
    public static final int recyclerView = 2131231354;
    public static final int id2131231072 = 2131231072;
    public static final int id2131231355 = 2131231355;
    public static final int id2131231073 = 2131231073;
    public static final int id2131231356 = 2131231356;
    public static final int id2131231074 = 2131231074;
    public static final int id2131231357 = 2131231357;
    public static final int id2131231076 = 2131231076;
    public static final int id2131231358 = 2131231358;
    public static final int id2131231082 = 2131231082;
    public static final int id2131231364 = 2131231364;
    public static final int id2131231083 = 2131231083;
    public static final int id2131231366 = 2131231366;
    public static final int id2131231085 = 2131231085;
    public static final int id2131231373 = 2131231373;
    public static final int id2131231087 = 2131231087;
    public static final int id2131231374 = 2131231374;
    public static final int id2131231090 = 2131231090;
    public static final int id2131231375 = 2131231375;
    public static final int id2131231091 = 2131231091;
    public static final int id2131231376 = 2131231376;
    public static final int id2131231092 = 2131231092;
    public static final int id2131231377 = 2131231377;
    public static final int id2131231094 = 2131231094;
    public static final int id2131231382 = 2131231382;
    public static final int id2131231095 = 2131231095;
    public static final int id2131231386 = 2131231386;
    public static final int id2131231117 = 2131231117;
    public static final int id2131231405 = 2131231405;
    public static final int id2131231128 = 2131231128;
    public static final int id2131231406 = 2131231406;
    public static final int id2131231129 = 2131231129;
    public static final int id2131231448 = 2131231448;
    public static final int id2131231130 = 2131231130;
    public static final int id2131231452 = 2131231452;
    public static final int id2131231253 = 2131231253;
    public static final int id2131231454 = 2131231454;
    public static final int id2131231270 = 2131231270;
    public static final int id2131231495 = 2131231495;
    public static final int id2131231271 = 2131231271;
    /**
     * AudioTPActivity casts this view to QMUITopBarLayout to set the title and the back button.
     * The alias topbar further down copies this value, and that alias must stay below this line,
     * because Java rejects a static initializer that names, by simple name, a field declared later
     * in the class.
     */
    public static final int topBar = 2131231504;
    /**
     * AudioTPActivity casts this view and bannerView2 to FrameLayout and passes them, in that
     * order, as the first and second containers of showAdsIfDue.
     */
    public static final int bannerView = 2131230818;
    public static final int id2131231272 = 2131231272;
    public static final int id2131231511 = 2131231511;
    public static final int bannerView2 = 2131230819;
    public static final int id2131231273 = 2131231273;
    public static final int id2131231513 = 2131231513;
    public static final int id2131230845 = 2131230845;
    public static final int id2131231275 = 2131231275;
    public static final int id2131231541 = 2131231541;
    public static final int id2131230880 = 2131230880;
    public static final int id2131231276 = 2131231276;
    public static final int id2131231547 = 2131231547;
    public static final int id2131230893 = 2131230893;
    public static final int id2131231277 = 2131231277;
    public static final int id2131231549 = 2131231549;
    public static final int id2131230946 = 2131230946;
    public static final int id2131231279 = 2131231279;
    public static final int id2131231553 = 2131231553;
    /**
     * AudioTPActivity casts this view to QMUIEmptyView to show the permission message or the
     * loading state. It is a separate constant from empty_view below, which takes its value from
     * R.id, and nothing here makes the two equal.
     */
    public static final int emptyView = 2131230947;
    public static final int id2131231281 = 2131231281;
    public static final int id2131231556 = 2131231556;
    public static final int id2131230958 = 2131230958;
    public static final int id2131231282 = 2131231282;
    public static final int id2131231557 = 2131231557;
    public static final int id2131230959 = 2131230959;
    public static final int id2131231283 = 2131231283;
    public static final int id2131231558 = 2131231558;
    public static final int id2131230965 = 2131230965;
    public static final int id2131231285 = 2131231285;
    public static final int id2131231570 = 2131231570;
    public static final int id2131230967 = 2131230967;
    public static final int id2131231287 = 2131231287;
    public static final int id2131231586 = 2131231586;
    public static final int id2131230986 = 2131230986;
    public static final int id2131231288 = 2131231288;
    public static final int id2131231587 = 2131231587;
    public static final int id2131231005 = 2131231005;
    public static final int id2131231289 = 2131231289;
    public static final int id2131231588 = 2131231588;
    public static final int id2131231028 = 2131231028;
    public static final int id2131231327 = 2131231327;
    public static final int id2131231589 = 2131231589;
    public static final int id2131231030 = 2131231030;
    public static final int id2131231328 = 2131231328;
    public static final int id2131231591 = 2131231591;
    public static final int id2131231031 = 2131231031;
    public static final int id2131231329 = 2131231329;
    public static final int id2131231592 = 2131231592;
    public static final int id2131231032 = 2131231032;
    public static final int id2131231330 = 2131231330;
    public static final int id2131231618 = 2131231618;
    public static final int id2131231033 = 2131231033;
    public static final int id2131231334 = 2131231334;
    public static final int id2131231620 = 2131231620;
    public static final int id2131231034 = 2131231034;
    public static final int id2131231335 = 2131231335;
    public static final int id2131231625 = 2131231625;
    public static final int id2131231035 = 2131231035;
    public static final int id2131231336 = 2131231336;
    public static final int id2131231639 = 2131231639;
    public static final int id2131231036 = 2131231036;
    public static final int id2131231340 = 2131231340;
    public static final int id2131231646 = 2131231646;
    public static final int id2131231037 = 2131231037;
    public static final int id2131231341 = 2131231341;
    public static final int id2131231651 = 2131231651;
    public static final int id2131231038 = 2131231038;
    public static final int id2131231344 = 2131231344;
    public static final int id2131231652 = 2131231652;
    public static final int id2131231039 = 2131231039;
    public static final int id2131231345 = 2131231345;
    public static final int id2131231653 = 2131231653;
    public static final int id2131231040 = 2131231040;
    public static final int id2131231346 = 2131231346;
    /**
     * Unlike the other ids AudioTPActivity uses, this one is never cast. The record click listener
     * is set on a plain View, so any view type with this id works.
     */
    public static final int recordButton = 2131231060;
    public static final int id2131231347 = 2131231347;

    /**
     * From here on, each field copies its R.id field, so its value always matches the generated
     * resources. Every name referenced here must exist in R.id, or this class does not compile.
     */
    public static final int chooseTopBar = R.id.chooseTopBar;
    public static final int list = R.id.list;
    public static final int adContainer = R.id.adContainer;
    public static final int bannerContainer = R.id.bannerContainer;
    public static final int feedbackTopBar = R.id.feedbackTopBar;
    public static final int submit = R.id.submit;
    public static final int contentInput = R.id.contentInput;
    public static final int contactInput = R.id.contactInput;
    public static final int firstAdContainer = R.id.firstAdContainer;
    public static final int secondAdContainer = R.id.secondAdContainer;
    /**
     * The operate screens share layouts, so these names stand for the same views as topBar,
     * firstAdContainer and secondAdContainer; the screens that use them elsewhere lay out those ids.
     */
    public static final int topbar = topBar;
    public static final int ad_layout_top = firstAdContainer;
    public static final int ad_layout_bottom = secondAdContainer;

    /**
     * Several names below look like ones above, such as top_bar next to topBar and topbar, or
     * empty_view next to emptyView. Each is its own constant, and a screen must use the one its
     * layout declares, or findViewById returns null.
     */
    public static final int view_pager = R.id.view_pager;
    public static final int tv_vertical = R.id.tv_vertical;
    public static final int tv_horizontal = R.id.tv_horizontal;
    public static final int top_bar = R.id.top_bar;
    public static final int ad_container = R.id.ad_container;
    public static final int ad_container_extra = R.id.ad_container_extra;
    public static final int tv_screenshot = R.id.tv_screenshot;
    public static final int et_web = R.id.et_web;
    public static final int ib_https = R.id.ib_https;
    public static final int ib_http = R.id.ib_http;
    public static final int ib_www = R.id.ib_www;
    public static final int ib_com = R.id.ib_com;
    public static final int fl_element = R.id.fl_element;
    public static final int fl_full_element = R.id.fl_full_element;
    public static final int webView = R.id.webView;
    public static final int recyclerViewTitle = R.id.recyclerViewTitle;
    public static final int tv_home_folder = R.id.tv_home_folder;
    public static final int recycler_home = R.id.recycler_home;
    public static final int empty_view = R.id.empty_view;
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int qtv_all_check = R.id.qtv_all_check;
    public static final int qib_delete = R.id.qib_delete;
    public static final int recycler_large_file = R.id.recycler_large_file;
    public static final int adContainerFirst = R.id.adContainerFirst;
    public static final int adContainerSecond = R.id.adContainerSecond;
    public static final int videoView = R.id.videoView;
    public static final int playButton = R.id.playButton;
    public static final int tvTime = R.id.tvTime;
    public static final int tvClippingTime = R.id.tvClippingTime;
    public static final int sbRangeTime = R.id.sbRangeTime;
    public static final int firstAdFrame = R.id.firstAdFrame;
    public static final int secondAdFrame = R.id.secondAdFrame;
    public static final int qib_lz = R.id.qib_lz;
    public static final int c_time = R.id.c_time;
    public static final int harv_1 = R.id.harv_1;
    public static final int harv_2 = R.id.harv_2;
    public static final int qtv_language1 = R.id.qtv_language1;
    public static final int qtv_language2 = R.id.qtv_language2;
    public static final int qib_switch = R.id.qib_switch;
    public static final int rl_photograph = R.id.rl_photograph;
    public static final int texture_view = R.id.texture_view;
    public static final int qib_back = R.id.qib_back;
    public static final int qib_flash = R.id.qib_flash;
    public static final int qib_shutter = R.id.qib_shutter;
    public static final int backButton = R.id.backButton;
    public static final int photoView = R.id.photoView;
    public static final int qib_export = R.id.qib_export;
    public static final int qtv_language = R.id.qtv_language;
    public static final int rg_translate_voice = R.id.rg_translate_voice;
    public static final int rb_translate_voice1 = R.id.rb_translate_voice1;
    public static final int rb_translate_voice2 = R.id.rb_translate_voice2;
    public static final int ib_record = R.id.ib_record;
    public static final int ib_back = R.id.ib_back;
    public static final int ib_clear = R.id.ib_clear;
    public static final int recycler_translate_voice = R.id.recycler_translate_voice;
    public static final int tv_title = R.id.tv_title;
    public static final int iv_record = R.id.iv_record;
    public static final int readerContainer = R.id.readerContainer;
    public static final int tvNetworkName = R.id.tvNetworkName;
    public static final int btnMainTool = R.id.btnMainTool;
    public static final int btnPickImage = R.id.btnPickImage;
    public static final int btnPickVideo = R.id.btnPickVideo;
    public static final int btnLargeFileCleanup = R.id.btnLargeFileCleanup;
    public static final int btnAudio = R.id.btnAudio;
    public static final int btnChooseKt5 = R.id.btnChooseKt5;
    public static final int btnChooseKt10 = R.id.btnChooseKt10;
    public static final int btnChooseKt11 = R.id.btnChooseKt11;
    public static final int btnChooseKt12 = R.id.btnChooseKt12;
    public static final int btnChooseKt0 = R.id.btnChooseKt0;
    public static final int btnSplicing = R.id.btnSplicing;
    public static final int btnWebInput = R.id.btnWebInput;
    public static final int btnFileTP = R.id.btnFileTP;
    public static final int btnLupin = R.id.btnLupin;
    public static final int btnPhotograph = R.id.btnPhotograph;
    public static final int btnTranslateVoice = R.id.btnTranslateVoice;
    public static final int btnOperateFs = R.id.btnOperateFs;
    public static final int ivToolbox = R.id.ivToolbox;
}
