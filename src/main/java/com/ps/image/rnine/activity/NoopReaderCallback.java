/*
 * A single shared reader callback that ignores every action the document reader reports; it holds
 * no state.
 */
package com.ps.image.rnine.activity;

import com.tencent.smtt.sdk.TbsReaderView;

final class NoopReaderCallback implements TbsReaderView.ReaderCallback {

    public static final NoopReaderCallback INSTANCE = new NoopReaderCallback();

    @Override
    public final void onCallBackAction(Integer num, Object obj, Object obj2) { }
}
