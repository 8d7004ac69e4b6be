/* Plain stand-in of the vendor's ad SDK (HJ ads, com.hzhj.openads), which no registry serves: no real ad; a load succeeds at once, a show reports started, ended, rewarded and closed, on the main thread. */
package com.hzhj.openads;

/** Reward verification handed to onVideoRewarded; the stand-in verifies nothing. */
public class HJRewardVerify {
}
