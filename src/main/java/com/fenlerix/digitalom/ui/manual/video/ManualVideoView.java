/*
 * Marker view contract for the video list screen, adding nothing to BaseView.
 */
package com.fenlerix.digitalom.ui.manual.video;

import com.fenlerix.digitalom.ui.base.BaseView;

public interface ManualVideoView extends BaseView{
}
