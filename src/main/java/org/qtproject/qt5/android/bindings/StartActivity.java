/*
 * Extends the Qt activity so that Android input, lifecycle events and device queries reach native
 * code through static native methods. onCreate picks a native library from the package name and
 * loads it. It stores the instance in the static m_Activity, which most other methods go through.
 * It then lays a full-size layout over the content, carrying hover, touch and generic-motion
 * listeners. Those listeners and the key overrides turn mouse buttons, moves, wheel scrolls and
 * back/menu keys into native calls; they share the last pointer position, so a mouse back key
 * becomes a right click there. The other public methods handle storage folder setup, permissions,
 * HTTP download, e-mail, display sizes and input language.
 */
package org.qtproject.qt5.android.bindings;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends QtActivity
{
    /**
     * Set to this in onCreate. Every method that goes through it expects onCreate to have run
     * first.
     */
    private static StartActivity m_Activity = null;    
    private ImageView m_ImgView;
    private Timer timer = null;
    TimerTask updateProfile = null;
    private boolean isFirst = true;
    private Toast m_Toast = null;
    private Timer toastTimer = null;
    TimerTask toastTask = null;
    /**
     * Starts true in onCreate and is cleared only for one package-name match. It picks the storage
     * subfolder name and the value getBranded returns.
     */
    private boolean m_isBranded = false;
    /**
     * Taken when the activity object is constructed. ToastTimerTask measures elapsed time from it.
     */
    private long currentTime = System.currentTimeMillis();
    private int m_DPI = 0;

    
    /*
     * Mouse hover from Android to Qt
     */
    private View.OnHoverListener m_myOnHoverListener = null;
    /**
     * Stays null below Ice Cream Sandwich, in which case it is never attached to the layout.
     */
    private View.OnTouchListener m_OnTouchListener = null;
    /**
     * Last pointer position, written by the hover and touch listeners. The back-key handlers read
     * it, so a mouse back key clicks where the pointer last was.
     */
    private int m_LastMouseOverX = 0;
    private int m_LastMouseOverY = 0;
    public native static void onMouseHover(int x, int y);
    public native static void onMouseDown(int x, int y);
    public native static void onMouseUp(int x, int y);
    public native static void onMouseRightDown(int x, int y);    
    public native static void onMouseRightUp(int x, int y);    
    public native static void onMouseMiddleDown(int x, int y);
    public native static void onMouseMiddleUp(int x, int y);
    public native static void onMouseMove(int x, int y);
    /**
     * Set on a right or middle press and cleared on the matching release, so each release goes to
     * the right native call.
     */
    private boolean m_RightDown;
    private boolean m_MiddleDown;

    /*
     * Keyboard config change from Android to Qt
     */
    private int m_LastConfigKeyboard = -1;
    public native static void onConfigChange(int configKeyboard);

    /*
     * Mouse scroll from Android to Qt
     */
    private View.OnGenericMotionListener m_GenericMotionListener = null;
    public native static void onMouseScroll(float value);

    /*
     * Set fullscreen
     */
    public void setFullscreen(){
    	// Uses the static m_Activity rather than this, so it expects onCreate to have run.
    	m_Activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    /*
     * Get DPI
     */
    public int getDPI(){
    	// Returns the smaller of the horizontal and vertical DPI, with the fraction dropped. For
    	// example, xdpi 403.4 and ydpi 401.9 give 401.
    	DisplayMetrics metrics = new DisplayMetrics();
        m_Activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float dpiX = metrics.xdpi;
        float dpiY = metrics.ydpi;
        return ((dpiX<dpiY)?(int)dpiX:(int)dpiY);
    }
    
    /*
     * App is branded
     */
    public int getBranded(){
    	// Gives 1 or 0 instead of a boolean, matching the int returns of the other query methods.
    	return ((m_isBranded)?(1):(0));
    }
    
	/*
     * check if external storage is available
     */
    public boolean isExternalStorageAvailable(){
    	// Does not check the storage medium itself. It only reports whether createExternalDir has
    	// already recorded a folder path, which stays "" until it succeeds.
    	return (getExternalDir() != "");
    }
    
	/**
	 * Root of the app's external folder. It is "" until createExternalDir succeeds and is reset to
	 * "" if mkdirs fails.
	 */
	private String m_FolderPath = "";
	/*
     * create external dir if needed
     */
    public boolean createExternalDir(){
    	// A path recorded by an earlier successful call makes later calls return true at once,
    	// without touching the file system.
    	if(isExternalStorageAvailable()){
    		onDebug("Storage: already created");
    		return true;
    	}
        
        //create folder
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
        	onDebug("Storage: media not mounted");
            return false;
        }
        else {
        	// Path is the external storage root, then a fixed folder, then a per-app subfolder.
        	m_FolderPath = Environment.getExternalStorageDirectory() + File.separator + "eRemoteAccess" + File.separator;
        	String subfolder = "";
        	// Branded builds use the app's label as the subfolder name; other builds use a fixed
        	// name.
        	if(m_isBranded)
        		subfolder = getApplicationInfo().loadLabel(getPackageManager()).toString();
        	else
        		subfolder = "Pelritia";
        	// Underscores become spaces, so a label of "My_App" gives the subfolder "My App".
        	subfolder = subfolder.replace('_',' ');     
        	m_FolderPath += subfolder;     
            
            File f = new File(m_FolderPath);
            if(!f.exists()){
            	String msg = "Storage: create " + m_FolderPath;
            	onDebug(msg);
            	boolean created = f.mkdirs();
            	if(!created){
            		// Clearing the path keeps isExternalStorageAvailable false, so a later call
            		// tries the whole creation again.
            		m_FolderPath = "";
            		onDebug("Storage: failed to create");
            		return false;
            	}
            }
            else{
            	String msg = "Storage: exists " + m_FolderPath;
            	onDebug(msg);
            }
            
            onDebug("Storage: success");
            
            // create the .nomedia file if it is not there
            String nomediaPath = m_FolderPath + "//.nomedia";
            File nomediaFile = new File(nomediaPath);
            if(!nomediaFile.exists()){
            	try{
            		nomediaFile.createNewFile();
            	}catch(IOException e){
            		onDebug("failed to create the nomedia file");
            	}
            }            
            
            return true;
        }  	        
    }
    

    /**
     * Native logging sink, used for the storage and permission trace messages in this class.
     */
    public static native void onDebug(String msg);
    
    /**
     * Called when an intent is delivered in this activity (created from URI).
     * @param uri	The URI to handle
     * @return no return value
     */
    public static native void onNewIntent(String uri);
    
    /**
     * Branding and the library name come from substrings of the package name. The checks run in
     * order, so "webconnect" must be tested before "connect", which it also contains. A package
     * matching none of them leaves libName empty and loads nothing here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState); 
    	
    	// find out whether we are branded
    	m_isBranded = true;
    	String packageName = this.getPackageName();
    	String libName = "";
    	if(packageName.contains("accesstogo")){ 
    		m_isBranded = false;
    		libName = "AccessToGoByPelritia";
    	}else if (packageName.contains("blaze")){ 
    		libName = "PelritiaBlaze";
    	}else if (packageName.contains("webconnect")){ 
    		libName = "ericomwebconnect";
    	}else if (packageName.contains("connect")){ 
    		libName = "ericomconnect";
    	}

    	if(libName != "")
    		System.loadLibrary(libName);
    	
    	// Stored before any runnable or query runs, because those reach the activity only through
    	// this static field.
    	m_Activity = this;

        m_Activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Called on the UI thread during onCreate, so the runnable runs at once, before the intent
        // is forwarded.
        m_Activity.runOnUiThread(m_UiThreadStartLogo);
        
		Intent intent = m_Activity.getIntent();
		// The data string is null when the activity was started without a URI; it is passed to
		// native code as is.
		String uri = intent.getDataString();		
		onNewIntent(uri);
    }

    /**
     * Adds an empty full-size RelativeLayout above the Qt content so it receives pointer events
     * first. Each listener is attached only if its init method created it for this API level.
     */
    private final Runnable m_UiThreadStartLogo = new Runnable()
    {
        @Override
        public void run() {
        	
            RelativeLayout layout = new RelativeLayout(m_Activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);        
          
            layout.setGravity(Gravity.CENTER);
            
            m_Activity.addContentView(layout, params);
            
            initHover();
            if (m_myOnHoverListener != null) {
            	layout.setOnHoverListener(m_myOnHoverListener);
            }

            initOnTouch();
            if (m_OnTouchListener != null) {
            	layout.setOnTouchListener(m_OnTouchListener);
            }            

            initMotionListener();
            if (m_GenericMotionListener != null) {
            	layout.setOnGenericMotionListener(m_GenericMotionListener);
            }            
        }
    };
    
    
    /**
     * Size of the default display's app area in the current orientation, so the value changes on
     * rotation. Compare getDeviceHeight, which does not.
     */
    public int getScreenHeight()
    {
        int Measuredheight = 0;
        Point size = new Point();        
        WindowManager w = getWindowManager();
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB)
        {
            w.getDefaultDisplay().getSize(size);
            Measuredheight = size.y;
        }
        else
        {
            Display d = w.getDefaultDisplay();
            Measuredheight =  d.getHeight();
        }
        return Measuredheight;
    }
    
    public int getStatusBarHeight()
    {
        // The top of the window's visible frame is read as the status bar height.
        View activityRootView = m_Activity.findViewById(android.R.id.content).getRootView();      
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;
        return statusBarHeight;
    }
    
    public int getAvailableRam()
    {
        ActivityManager activityManager = (ActivityManager) m_Activity.getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long freeSize = memoryInfo.availMem ;
        // Integer division by 1,048,576 truncates to whole megabytes. For example, 1,610,612,736
        // bytes gives 1536.
        long freeSizemeg = freeSize /(1024 * 1024) ; 
        return (int)freeSizemeg;
    }
    
    public int getScreenWidth()
    {
        int Measuredwidth = 0;
        Point size = new Point();
        
        WindowManager w = getWindowManager();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            w.getDefaultDisplay().getSize(size);
            Measuredwidth  = size.x;
        }
        else {
            Display d = w.getDefaultDisplay();
            Measuredwidth  = d.getWidth();
        }
        return Measuredwidth;
    }

    /**
     * Replaces the stored intent, so later getIntent calls see this one, then forwards its URI
     * (possibly null) to native code.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        String uri = intent.getDataString();
        onNewIntent(uri);
    }
    
    public void initHover(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	m_myOnHoverListener = new View.OnHoverListener(){
        		public boolean onHover(View v, MotionEvent event) {
                    // Records the hover position that the back-key handlers later use for their
                    // right click. Returning false leaves the event unconsumed.
                    m_LastMouseOverX = (int)event.getX();
                    m_LastMouseOverY = (int)event.getY();
                    
                    onMouseHover(m_LastMouseOverX, m_LastMouseOverY);

					return false;
            	}
            };
        }     
    }
    
    public void initOnTouch(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	m_OnTouchListener = new View.OnTouchListener() {			
				@Override
				public boolean onTouch(View view, MotionEvent motionevent) {
					// Only events from a mouse source are translated and consumed. Touch-screen
					// events fall through to return false.
					if(MotionEvent.ACTION_DOWN == motionevent.getAction())
					{		
						int buttonState = motionevent.getButtonState();
						int inputSource = motionevent.getSource();
						
						// right click
						if(inputSource == InputDevice.SOURCE_MOUSE && buttonState == MotionEvent.BUTTON_SECONDARY)
						{
							m_LastMouseOverX = (int)motionevent.getX();
	                        m_LastMouseOverY = (int)motionevent.getY();
	                        
	                        // Remembered so the matching up event is routed to onMouseRightUp even
	                        // if its button state no longer reads the secondary button.
	                        m_RightDown = true;
	                        onMouseRightDown(m_LastMouseOverX, m_LastMouseOverY);
	                        return true;
						}
						
						// middle click
						if(inputSource == InputDevice.SOURCE_MOUSE && buttonState == MotionEvent.BUTTON_TERTIARY)
						{
							m_LastMouseOverX = (int)motionevent.getX();
	                        m_LastMouseOverY = (int)motionevent.getY();
	                        m_MiddleDown = true;
	                        onMouseMiddleDown(m_LastMouseOverX, m_LastMouseOverY);
	                        return true;
						}
						if(inputSource == InputDevice.SOURCE_MOUSE)
						{							
							m_LastMouseOverX = (int)motionevent.getX();
	                        m_LastMouseOverY = (int)motionevent.getY();	                        
	                        onMouseDown(m_LastMouseOverX, m_LastMouseOverY);
	                        return true;

	                    }
																		
					}
					else if(MotionEvent.ACTION_UP == motionevent.getAction())
					{
						int buttonState = motionevent.getButtonState();
						int inputSource = motionevent.getSource();
						
						// right click
						if(inputSource == InputDevice.SOURCE_MOUSE && (buttonState == MotionEvent.BUTTON_SECONDARY || m_RightDown))
						{
							m_LastMouseOverX = (int)motionevent.getX();
	                        m_LastMouseOverY = (int)motionevent.getY();
	                        onMouseRightUp(m_LastMouseOverX, m_LastMouseOverY);
	                        m_RightDown = false;
	                        return true;
						}
						
						// middle click
						if(inputSource == InputDevice.SOURCE_MOUSE && (buttonState == MotionEvent.BUTTON_TERTIARY || m_MiddleDown))
						{
							m_LastMouseOverX = (int)motionevent.getX();
	                        m_LastMouseOverY = (int)motionevent.getY();
	                        onMouseMiddleUp(m_LastMouseOverX, m_LastMouseOverY);
	                        m_MiddleDown = false;
	                        return true;
						}
						if(inputSource == InputDevice.SOURCE_MOUSE)
						{							
							m_LastMouseOverX = (int)motionevent.getX();
	                        m_LastMouseOverY = (int)motionevent.getY();	                        
	                        onMouseUp(m_LastMouseOverX, m_LastMouseOverY);
	                        return true;

	                    }
											
					}
					else if(MotionEvent.ACTION_MOVE == motionevent.getAction())
					{
						// A mouse reports ACTION_MOVE only while a button is held; plain pointer
						// motion arrives through the hover listener instead.
						int inputSource = motionevent.getSource();
						if(inputSource == InputDevice.SOURCE_MOUSE)
						{			
							m_LastMouseOverX = (int)motionevent.getX();
	                        m_LastMouseOverY = (int)motionevent.getY();
	                        onMouseMove(m_LastMouseOverX, m_LastMouseOverY);
	                        return true;
	                    }
						
					}
					return false;
				}
			};
        }     
    }
    
    public void initMotionListener(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
        	m_GenericMotionListener = new View.OnGenericMotionListener(){
        		public boolean onGenericMotion(View v, MotionEvent event) {
					// Only vertical wheel scrolls are consumed and forwarded, with the raw axis
					// value. Other generic motion returns false and is passed on.
					boolean gotScroll = false;
            		if(MotionEvent.ACTION_SCROLL == event.getAction())
            		{            			
               			float value = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
               			onMouseScroll(value);
               			gotScroll = true;
            		}
					return gotScroll;
            	}
            };
        }     
    }
    
	// on config change
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    // Forwards the Configuration keyboard type constant so native code can react to a hardware
	    // keyboard being attached or removed.
	    super.onConfigurationChanged(newConfig);
	    onConfigChange(newConfig.keyboard);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// A back key from a mouse is turned into a right-button press at the last hover
		// position, and the event is consumed.
		if((keyCode == KeyEvent.KEYCODE_BACK))
		{
			// A back key from a source other than the mouse is passed on as
			// KEYCODE_MEDIA_PREVIOUS, so neither the delegate nor the base class sees it as back.
			keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
			int inputSource = event.getSource();
			if(inputSource == InputDevice.SOURCE_MOUSE)
			{	    		    						
	            onMouseRightDown(m_LastMouseOverX, m_LastMouseOverY);
	            return true;
	        }
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU){
			// Menu down is consumed with no action; the native menu call happens in onKeyUp.
			return true;
		}
    	
    	boolean ret=false;

        // When a delegate object and method are registered, the delegate decides, and its Boolean
        // result is unboxed. Otherwise the base activity handles the key.
        if (QtApplication.m_delegateObject != null && QtApplication.onKeyDown != null)
            ret = (Boolean)QtApplication.invokeDelegateMethod(QtApplication.onKeyDown, keyCode, event);
        else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    /**
     * Calls the base implementation directly, bypassing this class's back and menu remapping.
     */
    public boolean super_onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Same remapping as onKeyDown. Here a mouse back key is consumed without any native
			// call.
			keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
			int inputSource = event.getSource();
			if(inputSource == InputDevice.SOURCE_MOUSE)
			{	    		    						
	            return true;
	        }
		}    	
    	
    	boolean ret=false;

        if (QtApplication.m_delegateObject != null && QtApplication.onKeyMultiple != null)
            ret = (Boolean)QtApplication.invokeDelegateMethod(QtApplication.onKeyMultiple, keyCode, repeatCount, event);
        else
            ret = super.onKeyMultiple(keyCode, repeatCount, event);
        return ret;
    }

    public boolean super_onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	// Starts as true, so a non-mouse back key and the menu key are reported as consumed after
    	// their native calls. Only other keys take their result from the delegate or the base
    	// class.
    	boolean ret=true;
		if((keyCode == KeyEvent.KEYCODE_BACK))
		{
			int inputSource = event.getSource();
			if(inputSource == InputDevice.SOURCE_MOUSE)
			{	    		    						
	            // Releases the right click that onKeyDown started for the same mouse back key, at
	            // the same last hover position.
	            onMouseRightUp(m_LastMouseOverX, m_LastMouseOverY);
	            return true;
	        }
			else
				onBackKey();
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU)
			onMenuKey();
		else
		{
			if (QtApplication.m_delegateObject != null && QtApplication.onKeyUp != null)
				ret = (Boolean)QtApplication.invokeDelegateMethod(QtApplication.onKeyUp, keyCode, event);
			else
				ret = super.onKeyUp(keyCode, event);
		}
        return ret;
    }

    public boolean super_onKeyUp(int keyCode, KeyEvent event)
    {
        return super.onKeyUp(keyCode, event);
    }
    
    public native static void onBackKey();
    public native static void onMenuKey();

    @Override
    public void onResume() {
        // The base class runs first, then native code is told of the resume. onPause follows the
        // same order.
        super.onResume();
        onApplicationResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        onApplicationPause();
    }
    
    public native static void onApplicationResume();
    public native static void onApplicationPause();
    
    /**
     * Reschedules itself after each run, with a delay based on time since the activity was
     * constructed. Past 13000 ms it waits 3200 ms; otherwise it waits 5000 ms. For example, at
     * 9000 ms elapsed the middle branch runs and the next run comes 5000 ms later.
     */
    public class ToastTimerTask extends TimerTask
    {
        @Override
        public void run()
        {							
			if(System.currentTimeMillis()-currentTime > 13000){
				m_Activity.runOnUiThread(new Runnable() {            
                    @Override
                    public void run() {
                    }
                });
				toastTask = new ToastTimerTask();
		        toastTimer.schedule(toastTask,3200);
			}
			else if(System.currentTimeMillis()-currentTime >= 8000 ){
				m_Activity.runOnUiThread(new Runnable() {            
                    @Override
                    public void run() {
                    }
                });
				toastTask = new ToastTimerTask();
		        toastTimer.schedule(toastTask,5000);
			}
			else{
				m_Activity.runOnUiThread(new Runnable() {            
                    @Override
                    public void run() {
                    }
                });
				toastTask = new ToastTimerTask();
		        toastTimer.schedule(toastTask,5000);
			}
        }
    }
	
	
    
    public int sendEMail(String subject, String body, boolean forceDebugged){
    	final Intent i = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser mostly to e-mail apps. The body is converted from HTML
        // so basic markup shows formatted.
        i.setType("message/rfc822");
		// The recipient list is filled in only when forceDebugged is true.
		if (forceDebugged){
			i.putExtra(Intent.EXTRA_EMAIL,new String[]{"mobile@vendor.example"});
		}else{
			i.putExtra(Intent.EXTRA_EMAIL,"");			
		}
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body));
        try {
            m_Activity.startActivity(Intent.createChooser(i,"Choose an e-mail client:"));
        } catch (ActivityNotFoundException ex) {
        // Shown when no app can take the send intent. The method returns 0 in both cases.
        Toast.makeText(m_Activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    	return 0;
    }
    
    /**
     * Text of the last successful download, with a newline after each line. It is "" after a
     * non-OK response or a failure.
     */
    private String m_LastDownloadedData;
    
    /**
     * Blocks the calling thread until the whole body is read. Returns -1 on any non-200 response
     * or exception, otherwise the number of lines read. For example, the body "a\nb" gives 2 and
     * stored data "a\nb\n"; an empty body gives 0.
     */
    public int httpDownloadFile(String uri)
	{
		int count = -1;
		HttpURLConnection httpConnection = null;
		try{
			m_LastDownloadedData = "";
			URL url = new URL(uri); 
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.connect();
			
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				count = 0;
				BufferedReader br=new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
				String line; 
				while ((line=br.readLine()) != null) { 
					m_LastDownloadedData+=line; 
					m_LastDownloadedData+="\n";
					count++;
				}
				br.close(); 

			}	
		}
		catch (Exception e) {
			m_LastDownloadedData = "";  
			count = -1;
		}
		finally{
			// Runs on success and on failure, releasing the connection whenever it was opened.
			if (httpConnection != null) {
				httpConnection.disconnect();   
			}
		}
		return count;
	}
	
	public String getLastHttpDownloadedData()
	{
		return m_LastDownloadedData;
	}
	
	/**
	 * Logs every call and returns "" until createExternalDir has recorded a folder.
	 */
	public String getExternalDir()
	{
		onDebug("Storage: get dir " + m_FolderPath);
		return m_FolderPath;
	}
	
	/*
	 * Android API 23 permissions
	 */
	public native static void onGotPermission(int success);
	
	public boolean hasPermission(){
		boolean status = false;
		// Checks only the write-external-storage permission; the storage methods depend on it.
		int permissionCheck = ActivityCompat.checkSelfPermission(m_Activity,Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if(permissionCheck == PackageManager.PERMISSION_GRANTED)
            status = true;
        
		return status;
	}
	
	public void requestPermission(){
		onDebug("Permission: request" );
	    int requestCode=0;
		// The result comes back asynchronously through onRequestPermissionsResult, not as this
		// method's return.
		ActivityCompat.requestPermissions(m_Activity,
				  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				  requestCode);		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
	    String permissions[], int[] grantResults) {
	    // If request is cancelled, the result arrays are empty.
		onDebug("Permission: callback" );

		// Status 1 means granted and 2 means denied or cancelled. Only the first result is
		// examined, and the request code is not checked.
		int status = 2;
		if (grantResults.length > 0) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                status = 1; /* success */
		}

		onGotPermission(status);
	}

	/*
	 * handle the menu key
	 */
    public boolean hasPermanentMenuKey(){    	
    	// True on devices with a hardware menu key.
    	boolean hasMenu = ViewConfiguration.get(this).hasPermanentMenuKey();
		return hasMenu;
    }    

    
    /*
     * Locale of the current input method subtype
     */
    public String getCurrentInputLanguage(){
    	// Returns "" when there is no input method manager, the API level is below Honeycomb, or
    	// no subtype is active; otherwise it returns a locale string such as "en_US".
    	String locale = "";    
	    InputMethodManager imm = (InputMethodManager) m_Activity.getSystemService(INPUT_METHOD_SERVICE);
	    if(imm != null){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				InputMethodSubtype subType = imm.getCurrentInputMethodSubtype();
				if(subType != null){
					locale = subType.getLocale();
				}
			}
	    }
    	
    	return locale;
    }
    
    public String getUniqueDeviceId(){
    	// Reads the secure settings ANDROID_ID value for this device.
    	return Settings.Secure.getString(m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    
    public int getDeviceHeight(){
    	int height = 0;
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // include navigation bar
        display.getRealSize(outPoint);
        if(outPoint.y > outPoint.x){
        	height = outPoint.y;
        }
        else{
        	height = outPoint.x;
        }
	                
	   return height;
    }
    
    public int getDeviceWidth(){
    	int width = 0;
        WindowManager windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        // include navigation bar
        display.getRealSize(outPoint);
        // Returns the shorter real side, so a 1080×2340 display gives a width of 1080 in either
        // orientation.
        if(outPoint.y > outPoint.x){
        	width = outPoint.x;
        }
        else{
        	width = outPoint.y;
        }
	                
	   return width;
    }
        
}
