/*
 * Shows the splace layout for three seconds, then finishes itself and starts MainActivity from the
 * Timer's background thread. The timer is created in onCreate and cancelled and purged in
 * onDestroy, so leaving the screen early drops the pending switch.
 */
package com.alnora.cmacevents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class SplaceActivity extends Activity {

    private static final long DELAY=3000;
    private boolean scheduled=false; 
    private Timer splashtimer;
     @Override
    protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
      setContentView(R.layout.splace);
      splashtimer=new Timer();
      splashtimer.schedule(new TimerTask() {
          
          @Override
          public void run() {
            finish();
            Intent intent=new Intent(SplaceActivity.this,MainActivity.class);
            startActivity(intent);
            
          }
      },DELAY);
      scheduled=true;
    }
     @Override
    protected void onDestroy() {
            super.onDestroy();
      // The flag is set right after scheduling, so the timer is cancelled whenever a task was
      // queued.
      if (scheduled){
        splashtimer.cancel();
      }
      splashtimer.purge();
    }
    }
