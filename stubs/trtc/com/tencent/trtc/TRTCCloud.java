// A plain stand-in for TRTC's TRTCCloud: the real SDK is native-only (Android .so files) and cannot run here.
// Rooms live in this process: entering calls onEnterRoom, a custom command reaches the listeners of the room's other
// users through onRecvCustomCmdMsg, leaving calls onExitRoom here and onRemoteUserLeaveRoom there. Camera, microphone
// and beauty calls are accepted; no audio or video flows, but while a local preview runs the listener set through
// setLocalVideoProcessListener is called as on a device: its GL context is created, one frame of the preview's size
// (texture 1) is processed, and the context is destroyed when the preview stops. sharedInstance is the app's user;
// another TRTCCloud in the same process is another user.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    /** A user in a room and the listener that was set when they entered. */
    private static final class Member {
        final String userId;
        TRTCCloudListener listener;

        Member(String userId, TRTCCloudListener listener) {
            this.userId = userId;
            this.listener = listener;
        }
    }

    private static final Map<Integer, List<Member>> ROOMS = new HashMap<>();
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TRTCCloudListener listener;
    private TRTCCloudListener.TRTCVideoFrameListener frameListener, previewListener;
    private Member self;
    private int roomId;
    private int seq;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
        synchronized (ROOMS) {
            if (self != null) {
                self.listener = listener;
            }
        }
    }

    /**
     * The sdkAppId, userSig and scene are ignored and entering never fails; the real SDK checks
     * the signature and reports a failure as a negative onEnterRoom result.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        synchronized (ROOMS) {
            // entering the room this user is already in (again, e.g. on resume) is no leave for the others
            if (self != null && roomId == params.roomId) {
                ROOMS.get(roomId).remove(self);
            } else {
                leave();
            }
            roomId = params.roomId;
            self = new Member(params.userId, listener);
            List<Member> members = ROOMS.get(roomId);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(roomId, members);
            }
            // Members already in the room are not told of the newcomer, whereas the real SDK calls
            // onRemoteUserEnterRoom on them.
            members.add(self);
        }
        TRTCCloudListener l = listener;
        if (l != null) {
            // A positive result means the room was entered (the time it took, in ms).
            main.post(() -> l.onEnterRoom(1));
        }
    }

    public void exitRoom() {
        boolean left;
        synchronized (ROOMS) {
            left = leave();
        }
        TRTCCloudListener l = listener;
        if (left && l != null) {
            main.post(() -> l.onExitRoom(0));
        }
    }

    /** Removes this user from its room and tells the others; true if it was in one. */
    private boolean leave() {
        if (self == null) {
            return false;
        }
        Member me = self;
        self = null;
        List<Member> members = ROOMS.get(roomId);
        if (members == null) {
            return true;
        }
        members.remove(me);
        for (Member other : members) {
            TRTCCloudListener l = other.listener;
            if (l != null) {
                main.post(() -> l.onRemoteUserLeaveRoom(me.userId, 0));
            }
        }
        if (members.isEmpty()) {
            ROOMS.remove(roomId);
        }
        return true;
    }

    /**
     * reliable and ordered are ignored and cmdID, size and send rate go unchecked, where the real
     * SDK limits them; every receiver gets this same array.
     */
    public boolean sendCustomCmdMsg(int cmdID, byte[] data, boolean reliable, boolean ordered) {
        List<Member> receivers = new ArrayList<>();
        String from;
        int n;
        synchronized (ROOMS) {
            if (self == null) {
                return false;
            }
            from = self.userId;
            n = ++seq;
            List<Member> members = ROOMS.get(roomId);
            if (members != null) {
                for (Member m : members) {
                    if (m != self && (from == null || !from.equals(m.userId))) {
                        receivers.add(m);
                    }
                }
            }
        }
        for (Member m : receivers) {
            TRTCCloudListener l = m.listener;
            if (l != null) {
                main.post(() -> l.onRecvCustomCmdMsg(from, cmdID, n, data));
            }
        }
        return true;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        TRTCCloudListener.TRTCVideoFrameListener l = previewListener = frameListener;
        if (l != null) {
            // once the view is laid out
            view.post(() -> {
                l.onGLContextCreated();
                TRTCCloudDef.TRTCVideoFrame src = new TRTCCloudDef.TRTCVideoFrame();
                src.texture.textureId = 1;
                src.width = view.getWidth();
                src.height = view.getHeight();
                // The returned code and anything the listener writes into the destination frame go
                // unused; the real SDK renders and sends the destination frame.
                l.onProcessVideoFrame(src, new TRTCCloudDef.TRTCVideoFrame());
            });
        }
    }

    public void stopLocalPreview() {
        TRTCCloudListener.TRTCVideoFrameListener l = previewListener;
        previewListener = null;
        if (l != null) {
            main.post(l::onGLContextDestory);
        }
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopAllRemoteView() {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void setAudioRoute(int route) {
    }

    public void switchCamera() {
    }

    public void enableAudioVolumeEvaluation(int intervalMs, boolean enableVadDetection) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    /**
     * The formats are ignored and 0 is always returned; the real SDK delivers frames in the
     * requested format.
     */
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        frameListener = listener;
        return 0;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
