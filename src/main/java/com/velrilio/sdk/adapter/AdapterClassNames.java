/*
 * Builds fully qualified class names as strings from an ad strategy or a channel id.
 * getAdapterClassName picks an adapter class from the channel id, parallel type, sub ad type and
 * render type. getAdapterInitClassName and getProxyClassName pick one init proxy class per
 * channel. resolveChannelCode only tells whether an id is one of the declared constants. Both name
 * builders put every name under a package prefix cut from this class's own name. Custom strategies
 * skip the tables and supply their own names, and every method is static with no shared state.
 */
package com.velrilio.sdk.adapter;

import com.velrilio.sdk.ad.AdStrategy;
import com.velrilio.sdk.base.WMLogUtil;

/**
 * Holds only constants and static methods, so nothing here needs an instance or an initialization
 * order before use.
 */
public class AdapterClassNames {
    /**
     * Channel ids are compared with AdStrategy.getChannelId() in three switch statements below.
     * The numbering has gaps, and an id with no constant here gives -1 from resolveChannelCode and
     * null from both name lookups.
     */
    public static final int CHANNEL_MINTEGRAL = 1;

    public final static int CHANNEL_VUNGLE = 4;
    public final static int CHANNEL_APPLOVIN = 5;
    public final static int CHANNEL_UNITY = 6;
    public final static int CHANNEL_IRONSOURCE = 7;

    public static final int CHANNEL_SIGMOB = 9;

    public static final int CHANNEL_ADMOB = 11;

    /**
     * resolveChannelCode accepts this id, but getAdapterClassName breaks out without assigning and
     * getProxyClassName has no case for it, so both lookups return null.
     */
    public final static int CHANNEL_RESERVED_12 = 12;
    public final static int CHANNEL_TOUTIAO = 13;
    /**
     * Handled like CHANNEL_RESERVED_12: accepted by resolveChannelCode, null from both name
     * lookups.
     */
    public final static int CHANNEL_RESERVED_15 = 15;
    public final static int CHANNEL_GDT = 16;

    /**
     * Same as CHANNEL_RESERVED_12 for resolveChannelCode and both name lookups.
     */
    public final static int CHANNEL_RESERVED_18 = 18;

    public final static int CHANNEL_KUAISHOU = 19;
    public final static int CHANNEL_KLEVIN = 20;
    public final static int CHANNEL_BAIDU = 21;
    public final static int CHANNEL_GROMORE = 22;
    public final static int CHANNEL_OPPO = 23;
    /**
     * Shares the case groups of CHANNEL_VIVO in both lookups, so it gets the same ".vivo" adapter
     * and proxy names.
     */
    public final static int CHANNEL_RESERVED_24 = 24;
    public final static int CHANNEL_HUAWEI = 25;
    public final static int CHANNEL_MIMO = 26;
    public final static int CHANNEL_ADSCOPE = 27;

    public final static int CHANNEL_QUMENG = 28;
    public final static int CHANNEL_TAPTAP = 29;
    public final static int CHANNEL_PANGLE = 30;

    /**
     * Gets its own AppLovinMax adapter names in getAdapterClassName, but shares the AppLovin proxy
     * with CHANNEL_APPLOVIN in getProxyClassName.
     */
    public final static int CHANNEL_APPLOVIN_MAX = 31;

    /**
     * Grouped with CHANNEL_ADMOB in both lookups, so it resolves to the ".admob" classes.
     */
    public final static int CHANNEL_RESERVED_33 = 33;
    /**
     * Grouped with CHANNEL_OPPO in both lookups, so it yields the same ".oppo" adapter and proxy
     * names.
     */
    public final static int CHANNEL_OPPO_EXT = 34;
    public final static int CHANNEL_MEISHU = 35;
    public final static int CHANNEL_HONOR = 36;

    public final static int CHANNEL_INMOBI = 37;

    public final static int CHANNEL_VIVO = 38;
    public final static int CHANNEL_BILLOWLINK = 39;
    /**
     * Lies far outside the range of the other ids, yet every switch groups it with CHANNEL_SIGMOB,
     * so it produces identical ".sigmob" names.
     */
    public final static int CHANNEL_SIGMOB_EXT = 999;

    /**
     * Returns a constant. Neither this getter nor the next takes input or reads state, so the
     * values change only by editing the literals.
     */
    public static int getAdapterApiLevel() {
        return 2;
    }

    public static int getAdapterVersionCode() {
        return 171;
    }

    /**
     * 已支持的渠道返回 39000，否则返回 -1
     */
    public static int resolveChannelCode(int channelId) {
        // Starts at -1 so an id matching no case leaves the switch unchanged. For example, 2 and 8
        // have no constant and return -1, while 9 (CHANNEL_SIGMOB) returns 39000.
        int code = -1;

        // Every constant declared above appears in this one shared case group. A new channel
        // constant must be added here too, or it resolves to -1 even when the name lookups handle
        // it.
        switch (channelId) {
            case CHANNEL_MINTEGRAL:
            case CHANNEL_VUNGLE:
            case CHANNEL_APPLOVIN:
            case CHANNEL_UNITY:
            case CHANNEL_IRONSOURCE:
            case CHANNEL_SIGMOB:
            case CHANNEL_ADMOB:
            case CHANNEL_RESERVED_12:
            case CHANNEL_TOUTIAO:
            case CHANNEL_RESERVED_15:
            case CHANNEL_GDT:
            case CHANNEL_RESERVED_18:
            case CHANNEL_KUAISHOU:
            case CHANNEL_KLEVIN:
            case CHANNEL_BAIDU:
            case CHANNEL_GROMORE:
            case CHANNEL_OPPO:
            case CHANNEL_RESERVED_24:
            case CHANNEL_HUAWEI:
            case CHANNEL_MIMO:
            case CHANNEL_ADSCOPE:
            case CHANNEL_QUMENG:
            case CHANNEL_TAPTAP:
            case CHANNEL_PANGLE:
            case CHANNEL_APPLOVIN_MAX:
            case CHANNEL_RESERVED_33:
            case CHANNEL_OPPO_EXT:
            case CHANNEL_MEISHU:
            case CHANNEL_HONOR:
            case CHANNEL_INMOBI:
            case CHANNEL_VIVO:
            case CHANNEL_BILLOWLINK:
            case CHANNEL_SIGMOB_EXT:
                code = 39000;
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * 获取适配类名称
     */
    public static String getAdapterClassName(AdStrategy adStrategy) {

        // A null strategy returns null before any accessor is called, the same result a caller
        // sees for an unmapped combination.
        if (adStrategy == null) {
            return null;
        }


        // Custom strategies return getAdClass() as is, skipping the channel table and the log call
        // at the end. Their channel id is never read, and any value getAdClass() holds, null
        // included, is passed straight back.
        if (adStrategy.isCustom()) {
            return adStrategy.getAdClass();
        }

        // Stays null unless a branch below assigns it. An unknown channel id, an unmatched
        // parallel type or a combination a channel lacks all end as null.
        String adapterClassName = null;
        int channelId = adStrategy.getChannelId();

        // String.split takes a regular expression, so the dot is escaped. An unescaped "." would
        // match every character and leave no segments.
        String[] classPackageArr = AdapterClassNames.class.getName().split("\\.");

        // Returns null when the class name has two or fewer dot-separated segments, before the
        // three cuts below are tried.
        if (classPackageArr.length <= 2) {
            return null;
        }
        // Worked example: "com.velrilio.sdk.adapter.AdapterClassNames" loses ".AdapterClassNames",
        // then ".adapter", then ".sdk", leaving pkg = "com.velrilio". A Mintegral reward strategy
        // then yields "com.velrilio.mtg.MintegralRewardVideoAdapter".
        String pkg = AdapterClassNames.class.getName();
        // The prefix depends on where this class lives. Moving it to a package of different depth
        // changes pkg and with it every name this method and getProxyClassName produce.
        pkg = pkg.substring(0, pkg.lastIndexOf("."));
        pkg = pkg.substring(0, pkg.lastIndexOf("."));
        pkg = pkg.substring(0, pkg.lastIndexOf("."));

        // 广告类型：1 激励视频，2 开屏，4 插屏，5 原生，7 横幅
        switch (channelId) {
            // No class is assigned for this id, so the method returns null after logging.
            case CHANNEL_RESERVED_12:
                break;
            case CHANNEL_MINTEGRAL:
                // Parallel types are tested in turn. For types 4, 2 and 7, render type 1 selects
                // the NI, NS or NB class and any other render type selects the plain class. Types
                // 1 and 5 ignore the render type, and an unmatched type leaves null.
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".mtg.MintegralRewardVideoAdapter";

                } else if (adStrategy.getParallelType() == 4) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".mtg.MintegralNIAdapter";
                    } else {
                        adapterClassName = pkg + ".mtg.MintegralInterstitialAdapter";
                    }

                } else if (adStrategy.getParallelType() == 2) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".mtg.MintegralNSAdapter";
                    } else {
                        adapterClassName = pkg + ".mtg.MintegralSplashAdAdapter";
                    }
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".mtg.MintegralNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".mtg.MintegralNBAdapter";
                    } else {
                        adapterClassName = pkg + ".mtg.MintegralBannerAdapter";
                    }
                }
                break;
            // Only parallel types 1, 4 and 7 are mapped here; 2, 5 and any other value leave the
            // name null. CHANNEL_RESERVED_33 takes exactly the same path.
            case CHANNEL_ADMOB:
            case CHANNEL_RESERVED_33:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".admob.AdmobRewardAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".admob.AdmobInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".admob.AdmobBannerAdapter";
                }
                break;
            case CHANNEL_SIGMOB:
            case CHANNEL_SIGMOB_EXT:
                // For parallel type 1 the sub ad type redirects: 4 gives the same classes as
                // parallel type 4, 2 gives those of type 2, and any other sub type gives the
                // reward class. Example: type 1, sub type 2, render type 0 gives pkg +
                // ".sigmob.SigSplashAdAdapter"; sub type 0 gives ".sigmob.SigRewardAdAdapter".
                if (adStrategy.getParallelType() == 1) {
                    if (adStrategy.getSubAdType() == 4) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".sigmob.SigNIAdapter";
                        } else {
                            adapterClassName = pkg + ".sigmob.SigInterstitialAdapter";
                        }
                    } else if (adStrategy.getSubAdType() == 2) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".sigmob.SigNSAdapter";
                        } else {
                            adapterClassName = pkg + ".sigmob.SigSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = pkg + ".sigmob.SigRewardAdAdapter";
                    }
                } else if (adStrategy.getParallelType() == 4) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".sigmob.SigNIAdapter";
                    } else {
                        adapterClassName = pkg + ".sigmob.SigInterstitialAdapter";
                    }
                } else if (adStrategy.getParallelType() == 2) {

                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".sigmob.SigNSAdapter";
                    } else {
                        adapterClassName = pkg + ".sigmob.SigSplashAdAdapter";
                    }

                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".sigmob.SigNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    // In this channel's banner branch only render type 1 assigns a class; any
                    // other render type leaves adapterClassName null.
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".sigmob.SigNBAdapter";
                    }
                }
                break;
            case CHANNEL_TOUTIAO:
                // Same sub-type routing as the CHANNEL_SIGMOB case. Here the banner branch also
                // has a class for render types other than 1, so parallel type 7 with render type 0
                // gives ".toutiao.TouTiaoBannerAdapter".
                if (adStrategy.getParallelType() == 1) {
                    if (adStrategy.getSubAdType() == 4) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".toutiao.TouTiaoNIAdapter";
                        } else {
                            adapterClassName = pkg + ".toutiao.TouTiaoInterstitialAdapter";
                        }
                    } else if (adStrategy.getSubAdType() == 2) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".toutiao.TouTiaoNSAdapter";
                        } else {
                            adapterClassName = pkg + ".toutiao.TouTiaoSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = pkg + ".toutiao.TouTiaoRewardVideoAdapter";
                    }
                } else if (adStrategy.getParallelType() == 4) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".toutiao.TouTiaoNIAdapter";
                    } else {
                        adapterClassName = pkg + ".toutiao.TouTiaoInterstitialAdapter";
                    }
                } else if (adStrategy.getParallelType() == 2) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".toutiao.TouTiaoNSAdapter";
                    } else {
                        adapterClassName = pkg + ".toutiao.TouTiaoSplashAdAdapter";
                    }
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".toutiao.TouTiaoNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".toutiao.TouTiaoNBAdapter";
                    } else {
                        adapterClassName = pkg + ".toutiao.TouTiaoBannerAdapter";
                    }
                }
                break;
            // No class is assigned for this id, so the result is null.
            case CHANNEL_RESERVED_15:
                break;
            case CHANNEL_GDT:
                // Follows the CHANNEL_TOUTIAO layout: sub types 4 and 2 redirect parallel type 1,
                // and every branch that reads the render type has a class for both outcomes.
                // Example: type 4, render type 1 gives ".gdt.GDTNIAdapter".
                if (adStrategy.getParallelType() == 1) {
                    if (adStrategy.getSubAdType() == 4) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".gdt.GDTNIAdapter";
                        } else {
                            adapterClassName = pkg + ".gdt.GDTInterstitialAdapter";
                        }
                    } else if (adStrategy.getSubAdType() == 2) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".gdt.GDTNSAdapter";
                        } else {
                            adapterClassName = pkg + ".gdt.GDTSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = pkg + ".gdt.GDTRewardVideoAdapter";
                    }
                } else if (adStrategy.getParallelType() == 4) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".gdt.GDTNIAdapter";
                    } else {
                        adapterClassName = pkg + ".gdt.GDTInterstitialAdapter";
                    }
                } else if (adStrategy.getParallelType() == 2) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".gdt.GDTNSAdapter";
                    } else {
                        adapterClassName = pkg + ".gdt.GDTSplashAdAdapter";
                    }
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".gdt.GDTNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".gdt.GDTNBAdapter";
                    } else {
                        adapterClassName = pkg + ".gdt.GDTBannerAdapter";
                    }
                }
                break;
            // No class is assigned for this id, so the result is null.
            case CHANNEL_RESERVED_18:
                break;
            case CHANNEL_KUAISHOU:
                // Same sub-type routing as above. As with CHANNEL_SIGMOB, the banner branch
                // assigns only for render type 1, so a banner with another render type returns
                // null.
                if (adStrategy.getParallelType() == 1) {
                    if (adStrategy.getSubAdType() == 4) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".kuaishou.KuaiShouNIAdapter";
                        } else {
                            adapterClassName = pkg + ".kuaishou.KuaiShouInterstitialAdapter";
                        }
                    } else if (adStrategy.getSubAdType() == 2) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".kuaishou.KuaiShouNSAdapter";
                        } else {
                            adapterClassName = pkg + ".kuaishou.KuaiShouSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = pkg + ".kuaishou.KuaiShouRewardVideoAdapter";
                    }
                } else if (adStrategy.getParallelType() == 4) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".kuaishou.KuaiShouNIAdapter";
                    } else {
                        adapterClassName = pkg + ".kuaishou.KuaiShouInterstitialAdapter";
                    }
                } else if (adStrategy.getParallelType() == 2) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".kuaishou.KuaiShouNSAdapter";
                    } else {
                        adapterClassName = pkg + ".kuaishou.KuaiShouSplashAdAdapter";
                    }
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".kuaishou.KuaiShouNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".kuaishou.KuaiShouNBAdapter";
                    }
                }
                break;
            case CHANNEL_KLEVIN:
                // Only parallel types 1, 4 and 2 are mapped, and the sub and render types are
                // never read.
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".klevin.YkyRewardAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".klevin.YkyInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".klevin.YkySplashAdAdapter";
                }
                break;
            case CHANNEL_BAIDU:
                // Same routing as CHANNEL_KUAISHOU, including the banner branch that assigns only
                // for render type 1.
                if (adStrategy.getParallelType() == 1) {
                    if (adStrategy.getSubAdType() == 4) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".baidu.BdNIAdapter";
                        } else {
                            adapterClassName = pkg + ".baidu.BdInterstitialAdapter";
                        }
                    } else if (adStrategy.getSubAdType() == 2) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".baidu.BdNSAdapter";
                        } else {
                            adapterClassName = pkg + ".baidu.BdSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = pkg + ".baidu.BdRewardAdapter";
                    }
                } else if (adStrategy.getParallelType() == 4) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".baidu.BdNIAdapter";
                    } else {
                        adapterClassName = pkg + ".baidu.BdInterstitialAdapter";
                    }
                } else if (adStrategy.getParallelType() == 2) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".baidu.BdNSAdapter";
                    } else {
                        adapterClassName = pkg + ".baidu.BdSplashAdAdapter";
                    }
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".baidu.BdNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".baidu.BdNBAdapter";
                    }
                }
                break;
            case CHANNEL_GROMORE:
                // Full routing: sub types redirect parallel type 1, and every render-type test,
                // banner included, has a class for both outcomes.
                if (adStrategy.getParallelType() == 1) {
                    if (adStrategy.getSubAdType() == 4) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".gromore.GroNIAdapter";
                        } else {
                            adapterClassName = pkg + ".gromore.GroInterstitialAdapter";
                        }
                    } else if (adStrategy.getSubAdType() == 2) {
                        if (adStrategy.getRenderType() == 1) {
                            adapterClassName = pkg + ".gromore.GroNSAdapter";
                        } else {
                            adapterClassName = pkg + ".gromore.GroSplashAdAdapter";
                        }
                    } else {
                        adapterClassName = pkg + ".gromore.GroRewardAdAdapter";
                    }
                } else if (adStrategy.getParallelType() == 4) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".gromore.GroNIAdapter";
                    } else {
                        adapterClassName = pkg + ".gromore.GroInterstitialAdapter";
                    }
                } else if (adStrategy.getParallelType() == 2) {
                    if (adStrategy.getRenderType() == 1) {
                        adapterClassName = pkg + ".gromore.GroNSAdapter";
                    } else {
                        adapterClassName = pkg + ".gromore.GroSplashAdAdapter";
                    }
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".gromore.GroNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    // The render type is read once into a local, and the banner variant depends
                    // only on whether it equals 1.
                    int renderType = adStrategy.getRenderType();
                    if (renderType == 1) {
                        adapterClassName = pkg + ".gromore.GroNBAdapter";
                    } else {
                        adapterClassName = pkg + ".gromore.GroBannerAdapter";
                    }
                }
                break;
            // Both ids share this branch. Five parallel types map one-to-one to classes, with no
            // sub or render type checks.
            case CHANNEL_OPPO_EXT:
            case CHANNEL_OPPO:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".oppo.OpRewardAdAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".oppo.OpInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".oppo.OpSplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".oppo.OpNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".oppo.OpBannerAdapter";
                }
                break;
            // Maps the five parallel types directly, without reading the sub or render type.
            case CHANNEL_HUAWEI:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".huawei.HwRewardAdAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".huawei.HwInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".huawei.HwSplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".huawei.HwNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".huawei.HwBannerAdapter";
                }
                break;
            // Maps the five parallel types directly. The banner class name here ends in
            // "BannerAdAdapter", unlike most other channels.
            case CHANNEL_MIMO:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".mimo.MiRewardAdAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".mimo.MiInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".mimo.MiSplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".mimo.MiNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".mimo.MiBannerAdAdapter";
                }
                break;
            case CHANNEL_ADSCOPE:
                // Types 1 and 7 assign null explicitly, the same result as an unmatched type. Only
                // types 4, 2 and 5 produce a class name.
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = null;
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".adscope.AdScopeInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".adscope.AdScopeSplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".adscope.AdScopeNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = null;
                }
                break;
            // Types 1, 4, 2 and 5 produce names; type 7 assigns null, as does any unmatched type.
            case CHANNEL_QUMENG:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".qumeng.QMRewardVideoAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".qumeng.QMInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".qumeng.QMSplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".qumeng.QMNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = null;
                }
                break;
            case CHANNEL_TAPTAP:
                // Types 1 and 5 ignore the render type. Types 4, 2 and 7 each read it into a
                // local, and render type 1 selects the NI, NS or NB variant.
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".taptap.TpRewardVideoAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    int renderType = adStrategy.getRenderType();
                    if (renderType == 1) {
                        adapterClassName = pkg + ".taptap.TpNIAdapter";
                    } else {
                        adapterClassName = pkg + ".taptap.TpInterstitialAdapter";
                    }
                } else if (adStrategy.getParallelType() == 2) {
                    int renderType = adStrategy.getRenderType();
                    if (renderType == 1) {
                        adapterClassName = pkg + ".taptap.TpNSAdapter";
                    } else {
                        adapterClassName = pkg + ".taptap.TpSplashAdapter";
                    }
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".taptap.TpNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    int renderType = adStrategy.getRenderType();
                    if (renderType == 1) {
                        adapterClassName = pkg + ".taptap.TpNBAdapter";
                    } else {
                        adapterClassName = pkg + ".taptap.TpBannerAdapter";
                    }
                }
                break;
            // Maps all five parallel types without reading the sub or render type.
            case CHANNEL_PANGLE:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".pangle.PagRewardVideoAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".pangle.PagInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".pangle.PagSplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".pangle.PagNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".pangle.PagBannerAdapter";
                }
                break;
            // Only types 1, 4 and 7 are mapped; splash and native types give null.
            case CHANNEL_VUNGLE:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".vungle.VungleRewardVideoAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".vungle.VungleInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".vungle.VungleBannerAdapter";
                }
                break;
            // Covers only types 1, 4 and 7. CHANNEL_APPLOVIN_MAX below uses the same ".applovin"
            // package with different class names.
            case CHANNEL_APPLOVIN:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".applovin.AppLovinRewardAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".applovin.AppLovinInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".applovin.AppLovinBannerAdapter";
                }
                break;
            // Same three types as CHANNEL_APPLOVIN, but resolves to the AppLovinMax classes.
            case CHANNEL_APPLOVIN_MAX:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".applovin.AppLovinMaxRewardAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".applovin.AppLovinMaxInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".applovin.AppLovinMaxBannerAdapter";
                }
                break;
            // Only types 1, 4 and 7 are mapped.
            case CHANNEL_UNITY:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".unity.UnityAdsRewardVideoAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".unity.UnityAdsInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".unity.UnityAdsBannerAdapter";
                }
                break;
            // Only types 1 and 4 produce names; every other type returns null.
            case CHANNEL_IRONSOURCE:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".ironsource.IsRewardAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".ironsource.IsInterstitialAdapter";
                }
                break;
            // Maps all five parallel types directly.
            case CHANNEL_MEISHU:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".meishu.MsRewardVideoAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".meishu.MsInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".meishu.MsSplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".meishu.MsNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".meishu.MsBannerAdapter";
                }
                break;
            // Maps all five parallel types directly.
            case CHANNEL_HONOR:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".honor.RyRewardVideoAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".honor.RyInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".honor.RySplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".honor.RyNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".honor.RyBannerAdapter";
                }
                break;
            // Only types 1, 4 and 7 are mapped.
            case CHANNEL_INMOBI:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".inmobi.ImRewardVideoAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".inmobi.ImInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".inmobi.ImBannerAdapter";
                }
                break;
            // Both ids share this branch and map all five parallel types into the ".vivo" package.
            case CHANNEL_RESERVED_24:
            case CHANNEL_VIVO:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".vivo.ViRewardAdAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".vivo.ViInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".vivo.ViSplashAdAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".vivo.ViNativeAdAdapter";
                } else if (adStrategy.getParallelType() == 7) {
                    adapterClassName = pkg + ".vivo.ViBannerAdAdapter";
                }
                break;
            // Types 1, 4, 2 and 5 are mapped; there is no banner class, so type 7 returns null.
            case CHANNEL_BILLOWLINK:
                if (adStrategy.getParallelType() == 1) {
                    adapterClassName = pkg + ".billowlink.BillowRewardAdapter";
                } else if (adStrategy.getParallelType() == 4) {
                    adapterClassName = pkg + ".billowlink.BillowInterstitialAdapter";
                } else if (adStrategy.getParallelType() == 2) {
                    adapterClassName = pkg + ".billowlink.BillowSplashAdapter";
                } else if (adStrategy.getParallelType() == 5) {
                    adapterClassName = pkg + ".billowlink.BillowNativeAdapter";
                }
                break;
        }

        // Logged for every non-custom strategy that passes the guards, even when no class was
        // found. String concatenation then prints "null".
        WMLogUtil.i(WMLogUtil.TAG, "find " + adStrategy.getName() + " adapter class name " + adapterClassName);
        return adapterClassName;
    }

    /**
     * 获取初始化适配类名称
     */
    public static String getAdapterInitClassName(AdStrategy adStrategy) {
        // A null strategy returns null at once, without logging.
        if (adStrategy == null) {
            return null;
        }
        // Custom strategies return getAdInitClass() directly and are not logged. The channel id
        // plays no part for them.
        if (adStrategy.isCustom()) {
            return adStrategy.getAdInitClass();
        }
        // Only the channel id is passed on. Parallel, sub and render types do not affect the init
        // class, so all ad types of a channel share one proxy.
        String proxyClassName = getProxyClassName(adStrategy.getChannelId());
        // Logged even when the proxy lookup returns null.
        WMLogUtil.i(WMLogUtil.TAG, "find " + adStrategy.getName() + " adapter init class name " + proxyClassName);
        return proxyClassName;
    }


    /**
     * 根据sdk channelId获取初始化代理类名称
     */
    public static String getProxyClassName(int channelId) {
        // The package is derived the same way as in getAdapterClassName. With the current class
        // name, pkg ends up as "com.velrilio".
        String[] classPackageArr = AdapterClassNames.class.getName().split("\\.");
        // Same guard as in getAdapterClassName: a class name with two or fewer segments yields
        // null before the cuts.
        if (classPackageArr.length <= 2) {
            return null;
        }
        String pkg = AdapterClassNames.class.getName();
        pkg = pkg.substring(0, pkg.lastIndexOf("."));
        pkg = pkg.substring(0, pkg.lastIndexOf("."));
        pkg = pkg.substring(0, pkg.lastIndexOf("."));

        // Stays null unless a case matches. The switch has no default, so the reserved ids 12, 15
        // and 18 and any undeclared id return null.
        String className = null;
        switch (channelId) {
            case CHANNEL_MINTEGRAL:
                className = pkg + ".mtg.MintegralAdapterProxy";
                break;
            // Both Sigmob ids resolve to the same proxy, matching their shared adapter branch.
            case CHANNEL_SIGMOB_EXT:
            case CHANNEL_SIGMOB:
                className = pkg + ".sigmob.SigAdapterProxy";
                break;
            case CHANNEL_VUNGLE:
                className = pkg + ".vungle.VungleAdapterProxy";
                break;
            // The two ids share one proxy even though their adapter class names differ.
            case CHANNEL_APPLOVIN_MAX:
            case CHANNEL_APPLOVIN:
                className = pkg + ".applovin.AppLovinAdapterProxy";
                break;
            case CHANNEL_UNITY:
                className = pkg + ".unity.UnityAdsAdapterProxy";
                break;
            case CHANNEL_IRONSOURCE:
                className = pkg + ".ironsource.IsAdapterProxy";
                break;
            // CHANNEL_RESERVED_33 follows CHANNEL_ADMOB here, as it does for adapter classes.
            case CHANNEL_ADMOB:
            case CHANNEL_RESERVED_33:
                className = pkg + ".admob.AdmobAdapterProxy";
                break;
            case CHANNEL_TOUTIAO:
                className = pkg + ".toutiao.TouTiaoAdapterProxy";
                break;
            case CHANNEL_GDT:
                className = pkg + ".gdt.GDTAdapterProxy";
                break;
            case CHANNEL_KUAISHOU:
                className = pkg + ".kuaishou.KuaiShouAdapterProxy";
                break;
            case CHANNEL_KLEVIN:
                className = pkg + ".klevin.YkyAdapterProxy";
                break;
            case CHANNEL_BAIDU:
                className = pkg + ".baidu.BdAdapterProxy";
                break;
            case CHANNEL_GROMORE:
                className = pkg + ".gromore.GroAdapterProxy";
                break;
            // Both ids share the ".oppo" proxy.
            case CHANNEL_OPPO_EXT:
            case CHANNEL_OPPO:
                className = pkg + ".oppo.OpAdapterProxy";
                break;
            case CHANNEL_HUAWEI:
                className = pkg + ".huawei.HwAdapterProxy";
                break;
            case CHANNEL_MIMO:
                className = pkg + ".mimo.MiAdapterProxy";
                break;
            // A proxy name is returned whatever the ad type, including types 1 and 7, for which
            // getAdapterClassName gives null.
            case CHANNEL_ADSCOPE:
                className = pkg + ".adscope.AdScopeAdapterProxy";
                break;
            case CHANNEL_QUMENG:
                className = pkg + ".qumeng.QMAdapterProxy";
                break;
            case CHANNEL_TAPTAP:
                className = pkg + ".taptap.TpAdapterProxy";
                break;
            case CHANNEL_PANGLE:
                className = pkg + ".pangle.PagAdapterProxy";
                break;
            case CHANNEL_MEISHU:
                className = pkg + ".meishu.MsAdapterProxy";
                break;
            case CHANNEL_HONOR:
                className = pkg + ".honor.RyAdapterProxy";
                break;
            case CHANNEL_INMOBI:
                className = pkg + ".inmobi.ImAdapterProxy";
                break;
            // CHANNEL_RESERVED_24 resolves to the ".vivo" proxy, as it does for adapter classes.
            case CHANNEL_RESERVED_24:
            case CHANNEL_VIVO:
                className = pkg + ".vivo.ViAdapterProxy";
                break;
            case CHANNEL_BILLOWLINK:
                className = pkg + ".billowlink.BillowAdapterProxy";
                break;
        }

        // Unlike getAdapterInitClassName, this method logs nothing, so a null result here leaves
        // no trace when it is called directly.
        return className;
    }


}
