/*
 * Marks its TripScheduler as sleeping from construction until the background sleep finishes, then
 * clears the flag on the UI thread in onPostExecute.
 */
package com.zennoro.trip;

import android.os.AsyncTask;
import android.util.Log;

/**
 * sleep async task
 */
class SleepAsyncTask extends AsyncTask<Long, Void, Integer>
{

    final TripScheduler manager;

    public SleepAsyncTask(TripScheduler manager)
    {
        this.manager = manager;
        manager.sleeping = true;
    }

    @Override
    protected Integer doInBackground(Long... params)
    {
        Log.i("SleepAsyncTask", "doInBackground(Params... params) called");
        long l = params[0];
        Integer result = null;
        try
        {
            // The argument is taken as seconds, so 60 sleeps 60000 ms. If the task is cancelled,
            // onPostExecute is skipped, so TripScheduler.cancelSleep clears the flag itself.
            Thread.sleep(l * 1000);
            result = 1;
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        Log.i("SleepAsyncTask", "onPostExecute");
        manager.sleeping = false;
    }

}
