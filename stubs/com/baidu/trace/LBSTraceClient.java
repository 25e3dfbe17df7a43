// Plain stand-in for the Baidu trace SDK's com.baidu.trace.LBSTraceClient (vendor SDK with native
// code and an online track service, not on Maven Central). A device without a service: it keeps
// whether the trace and the gathering run and calls the listeners back on the main thread with the
// SDK's codes (0 success; 10003 trace already started, 11002 trace not started, 12002 gather
// without a trace, 12003 gather already started, 13003 gather not started). Locations and latest
// points are those of the stand-in device (com.baidu.location.DevicePosition settings).
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.DevicePosition;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.TraceLocation;

public class LBSTraceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object realTimeToken = new Object();
    private boolean serviceBound;
    private Trace trace;
    private boolean gathering;
    private OnCustomAttributeListener customAttributeListener;

    /**
     * The context is ignored and no service is started or bound here, unlike the SDK, whose client
     * uses the context to start and bind its tracking service.
     */
    public LBSTraceClient(Context context) {
    }

    public void startTrace(final Trace trace, final OnTraceListener listener) {
        final boolean firstBind = !serviceBound;
        serviceBound = true;
        final boolean already = this.trace != null;
        if (!already) {
            this.trace = trace;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (firstBind) {
                    listener.onBindServiceCallback(0, "success");
                }
                if (already) {
                    listener.onStartTraceCallback(10003, "trace already started");
                } else {
                    listener.onStartTraceCallback(0, "success");
                }
            }
        });
    }

    /**
     * The trace argument is ignored: whichever trace was started is the one stopped.
     */
    public void stopTrace(Trace trace, final OnTraceListener listener) {
        final boolean running = this.trace != null;
        final boolean wasGathering = gathering;
        this.trace = null;
        gathering = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (running) {
                    if (wasGathering) {
                        listener.onStopGatherCallback(0, "success");
                    }
                    listener.onStopTraceCallback(0, "success");
                } else {
                    listener.onStopTraceCallback(11002, "trace not started");
                }
            }
        });
    }

    public void startGather(final OnTraceListener listener) {
        final int code;
        final String message;
        if (trace == null) {
            code = 12002;
            message = "trace not started";
        } else if (gathering) {
            code = 12003;
            message = "gather already started";
        } else {
            gathering = true;
            code = 0;
            message = "success";
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStartGatherCallback(code, message);
                }
            }
        });
    }

    public void stopGather(final OnTraceListener listener) {
        final boolean was = gathering;
        gathering = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStopGatherCallback(was ? 0 : 13003,
                            was ? "success" : "gather not started");
                }
            }
        });
    }

    /**
     * The request's service id and process option are ignored, and the answer is always the device
     * position with status 0, whereas the SDK asks its track service and can answer with an error.
     */
    public void queryLatestPoint(final LatestPointRequest request, final OnTrackListener listener) {
        final double lat = DevicePosition.latitude();
        final double lng = DevicePosition.longitude();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLatestPointCallback(new LatestPointResponse(request.getTag(), 0,
                            "success", request.getEntityName(), lat, lng));
                }
            }
        });
    }

    /** Answers the device's current location once; stopRealTimeLoc cancels an answer not yet given. */
    public void queryRealTimeLoc(LocRequest request, final OnEntityListener listener) {
        final double lat = DevicePosition.latitude();
        final double lng = DevicePosition.longitude();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReceiveLocation(new TraceLocation(0, "success", lat, lng));
                }
            }
        }, realTimeToken, android.os.SystemClock.uptimeMillis());
    }

    public void stopRealTimeLoc() {
        handler.removeCallbacksAndMessages(realTimeToken);
    }

    /**
     * The listener is only stored and never called, whereas the SDK calls it for the attributes of
     * the points it gathers.
     */
    public void setOnCustomAttributeListener(OnCustomAttributeListener listener) {
        this.customAttributeListener = listener;
    }
}
