/**
 * Every 100 ms, while app.updateThread is still the running thread, copies the task's world and A
 * descriptions into the two views and repaints them; assigning any other thread to updateThread
 * ends the loop after its current pass.
 */
public class ViewUpdater implements Runnable {

    View viewWorld;
    View viewA;
    JReflectApp app;

    public ViewUpdater(View viewWorld, View viewA, JReflectApp app) {
        this.viewWorld = viewWorld;
        this.viewA = viewA;
        this.app = app;
    }

    public void run() {
        while (app.updateThread == Thread.currentThread()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }

            viewWorld.setDescription(app.task.descriptionW);
            viewA.setDescription(app.task.descriptionA);
            viewWorld.repaint();
            viewA.repaint();
        }
    }
}
