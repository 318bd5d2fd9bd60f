/*
 * Stand-in for JZMediaExo, the ExoPlayer engine of JiaoZiVideoPlayer that the app kept in
 * cn.jzvd.CustomMedia (ExoPlayer is not in the build): it plays through JZVD's own
 * MediaPlayer engine.
 */
package cn.jzvd.CustomMedia;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

public class JZMediaExo extends JZMediaSystem {

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
