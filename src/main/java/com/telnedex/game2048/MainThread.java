/*
 * Render loop for the 2048 board. While running, it locks the surface canvas, has GameManager
 * update and then draw under the holder's lock, posts the canvas and sleeps out the rest of the
 * frame. Another thread ends the loop by clearing running.
 */
package com.telnedex.game2048;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class MainThread extends Thread {

    private SurfaceHolder surfaceHolder;
    private final GameManager gameManager;
    /**
     * volatile makes a setRunning(false) from the UI thread visible to the loop.
     */
    private volatile boolean running;
    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder){
        this.surfaceHolder = surfaceHolder;
    }

    public MainThread(SurfaceHolder surfaceHolder, GameManager gameManager) {
        super();
        this.surfaceHolder = surfaceHolder;
        this.gameManager = gameManager;
    }

    protected long startTime;
    protected long timeMillis;
    protected long waitTime;

    @Override
    public void run(){
        //Controls how long frames are
        final int FRAME_LENGTH_MILLIS = 1000/60;
        Canvas canvas;
        while(running){
            startTime = System.nanoTime();
            canvas = null;
            try{
                // lockCanvas returns null while the surface is not ready; that frame is skipped
                // but is still timed.
                canvas = this.surfaceHolder.lockCanvas();
                if(canvas!= null){
                    synchronized(surfaceHolder){
                        gameManager.update();
                        gameManager.draw(canvas);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                try{
                    if(canvas!=null){
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }

            timeMillis = (System.nanoTime() - startTime) / 1000000;
            // FRAME_LENGTH_MILLIS is 1000 / 60 = 16 by integer division. A 5 ms frame sleeps 11
            // ms, and a frame of 16 ms or more does not sleep at all.
            waitTime = FRAME_LENGTH_MILLIS - timeMillis;

            try{
                if (waitTime > 0)
                    Thread.sleep(waitTime);
            } catch(Exception e){
                e.printStackTrace();
            }

        }
    }

}
