/*
 * Each run call wraps the handler in a Task, records it as current, may show a dialog and starts a
 * new thread that calls backgroundTask. The outcome goes through the synchronized finish, whose
 * done flag lets only the first of completion, failure or abort through. That outcome is then
 * posted to the main looper, which clears current, dismisses the dialog and calls the handler.
 * TaskHandlerAdapter works the same way but hands the given WhatsNextChildAdapter back with its
 * callbacks.
 */
package solderel.topya.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import solderel.topya.Modules.WhatsNext.WhatsNextChildAdapter;

/**
 * Runs backgroundTask() on its own thread and hands the result or the exception to the main
 * thread. A non-empty msg is shown in a progress dialog while the task runs. abort() drops the
 * running task and reports an InterruptedException ("Task interrupted") to its handler instead.
 */
public class BackgroundWorker {

    public interface TaskHandler {
        Object backgroundTask() throws Exception;

        void onError(Exception e);

        void onComplete(Object result);
    }

    public interface TaskHandlerAdapter {
        Object backgroundTask() throws Exception;

        void onError(Exception e, WhatsNextChildAdapter adapter);

        void onComplete(Object result, WhatsNextChildAdapter adapter);
    }

    private final Context context;
    private final String msg;
    /**
     * The most recently started task; a second run replaces it, so abort reaches only that one,
     * and a finished task clears it only if it is still current.
     */
    private Task current;

    public BackgroundWorker(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    public static BackgroundWorker run(Context context, String msg, TaskHandler handler) {
        BackgroundWorker worker = new BackgroundWorker(context, msg);
        worker.run(handler);
        return worker;
    }

    public void run(TaskHandler handler) {
        start(new Task(handler, null, null));
    }

    public void run(TaskHandlerAdapter handler, WhatsNextChildAdapter adapter) {
        start(new Task(null, handler, adapter));
    }

    public void abort() {
        Task task = current;
        current = null;
        if (task != null) task.finish(null, new InterruptedException("Task interrupted"));
    }

    private void start(Task task) {
        current = task;
        // The dialog is only created on the main thread and for a live activity; a null or empty
        // msg runs the task silently.
        if (msg != null && !msg.isEmpty() && context instanceof Activity && !((Activity) context).isFinishing()
                && Looper.myLooper() == Looper.getMainLooper()) {
            // Indeterminate and not cancelable, so the user cannot dismiss it while the task runs.
            task.progress = ProgressDialog.show(context, null, msg, true, false);
        }
        task.thread = new Thread(task);
        task.thread.start();
    }

    private class Task implements Runnable {
        final TaskHandler handler;
        final TaskHandlerAdapter adapterHandler;
        final WhatsNextChildAdapter adapter;
        Thread thread;
        ProgressDialog progress;
        boolean done;

        Task(TaskHandler handler, TaskHandlerAdapter adapterHandler, WhatsNextChildAdapter adapter) {
            this.handler = handler;
            this.adapterHandler = adapterHandler;
            this.adapter = adapter;
        }

        @Override
        public void run() {
            try {
                // The run methods set exactly one of handler and adapterHandler.
                Object result = handler != null ? handler.backgroundTask() : adapterHandler.backgroundTask();
                finish(result, null);
            } catch (Exception e) {
                finish(null, e);
            }
        }

        /** Delivers once on the main thread; later calls (a result after abort) are dropped. */
        synchronized void finish(final Object result, final Exception error) {
            if (done) return;
            done = true;
            // Interrupting only helps if backgroundTask reacts to it; if the task still returns,
            // done drops that result.
            if (error instanceof InterruptedException && thread != null) thread.interrupt();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (current == Task.this) current = null;
                    try {
                        // A dismiss failure, as when the dialog's window is already gone, is
                        // swallowed so the handler still gets called.
                        if (progress != null && progress.isShowing()) progress.dismiss();
                    } catch (Exception ignored) {
                    }
                    if (handler != null) {
                        if (error != null) handler.onError(error);
                        else handler.onComplete(result);
                    } else if (error != null) {
                        adapterHandler.onError(error, adapter);
                    } else {
                        adapterHandler.onComplete(result, adapter);
                    }
                }
            });
        }
    }
}
