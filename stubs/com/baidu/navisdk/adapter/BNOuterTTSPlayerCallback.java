// Stand-in for Baidu navigation's outer TTS player callback (nothing is spoken here).
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
}
