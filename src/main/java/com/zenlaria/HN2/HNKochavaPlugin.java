/*
 * Wraps a Kochava Feature tracker behind a lazily created shared instance, running its creation
 * and session calls on the UI thread. The activity comes from Unity's static
 * UnityPlayer.currentActivity, which the constructor looks up once by reflection. The public
 * _activity field is the fallback. init must run before startSession or endSession; until then
 * those two calls do nothing.
 */
package com.zenlaria.HN2;

import android.app.Activity;
import android.util.Log;

import com.kochava.android.tracker.Feature;

import java.lang.reflect.Field;

public class HNKochavaPlugin {


	/**
	 * Shared instance returned by instance(); the public constructor can still make others.
	 */
	private static HNKochavaPlugin _instance = null;
	private Class<?> _unityPlayerClass = null;
	private Field _unityPlayerActivityField = null;
	public Activity _activity;
	private Feature kTracker;
	
	public static HNKochavaPlugin instance() {
		if (_instance == null)
		{
			_instance = new HNKochavaPlugin();
		}
		
		return _instance;
	}
	
	public HNKochavaPlugin() {
		
		try
		{
			_unityPlayerClass = Class.forName( "com.unity3d.player.UnityPlayer" );
			_unityPlayerActivityField = _unityPlayerClass.getField( "currentActivity" );
		}
		catch( ClassNotFoundException e )
		{
			Log.i ("HNKochavaPlugin", "could not find UnityPlayer class: " + e.getMessage() );
		}
		catch( NoSuchFieldException e )
		{
			Log.i ("HNKochavaPlugin","could not find currentActivity field: " + e.getMessage() );
		}
		catch( Exception e )
		{
			Log.i ("HNKochavaPlugin","unkown exception occurred locating getActivity(): " + e.getMessage() );
		}
	}
	
	
	private Activity getActivity()
	{
		if( _unityPlayerActivityField != null )
		{
			// currentActivity is static, so the object argument passed to get is ignored.
			try { return (Activity)_unityPlayerActivityField.get( _unityPlayerClass ); }
			catch( Exception e ) { Log.i ("HNKochavaPlugin","error getting currentActivity: " + e.getMessage() ); }
		}
		
		// Reached when reflection failed or get threw; _activity stays null unless it is set from
		// outside.
		return _activity;
	}
	
	/**
	 * kTracker is assigned inside the posted task, so session tasks posted later to the UI thread
	 * see it.
	 */
	public void init(final String kochavaAppId, final String currency) {
		
		getActivity().runOnUiThread( new Runnable() { public void run() {
			kTracker = new Feature( getActivity(), kochavaAppId, currency );
		} });
	}
	
	public void startSession() {
		
		getActivity().runOnUiThread( new Runnable() { public void run() {
			if (null != kTracker){
				kTracker.startSession();
			}
		} });
	}
	
	public void endSession() {
		
		getActivity().runOnUiThread( new Runnable() { public void run() {
			if (null != kTracker){
				kTracker.endSession();
			}
		} });
	}
}
