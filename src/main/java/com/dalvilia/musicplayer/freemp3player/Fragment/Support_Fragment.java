/*
 * Builds a support screen where the user picks a topic from a spinner, types a message and sends
 * it as an email. onCreateView inflates the layout, then init looks up the spinner, text field and
 * button, and click attaches their listeners, so click depends on init having run first. The
 * spinner listener keeps the chosen topic in subject. The button runs mailDetail, which first
 * calls deviceDetail to build extraText from the typed message plus app and device details, then
 * hands subject and body to a mail app. printKeyHash separately logs a Base64 digest of each
 * signing certificate.
 */
package com.dalvilia.musicplayer.freemp3player.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.dalvilia.musicplayer.freemp3player.Activity.MainActivity;
import com.dalvilia.musicplayer.freemp3player.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Support_Fragment extends Fragment {
    View view ;
    Spinner spinner;
    EditText editText;
    ImageButton button;
    /**
     * Message body for the mail; deviceDetail rebuilds it on every send, and it is null until the
     * first send.
     */
    String extraText;
    /**
     * Mail subject; it stays "Question" until the spinner reports a selection.
     */
    String subject="Question";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.support_layout, container, false);
        // init must come before click, because click attaches listeners to the button and spinner
        // that init looks up.
        init();
        click();
        printKeyHash(getActivity());
        return view;
    }
    /**
     * Reads the app's signing certificates through PackageManager, hashes each with the SHA
     * digest, Base64-encodes the hash and logs every result. With several signatures only the last
     * hash is returned. If the package lookup or the digest fails, the error is logged and null is
     * returned. onCreateView ignores the return value.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retriving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // With Base64.DEFAULT the result carries a trailing newline.
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }
    /**
     * Calls oncerateoption(false) on MainActivity and six fragment classes, then wires the views.
     * view must already be inflated, since every findViewById goes through it.
     */
    public void init(){
        MainActivity.oncerateoption(false);
        Album_Fragment.oncerateoption(false);
        AllSong_Fragment.oncerateoption(false);
        Artist_Fragment.oncerateoption(false);
        GenresFragment.oncerateoption(false);
        Folder_Fragment.oncerateoption(false);
        Playlist_Fragment.oncerateoption(false);
        spinner = (Spinner)view.findViewById(R.id.spinnerReport);
        editText=(EditText)view.findViewById(R.id.edxt_report);
        button = (ImageButton)view.findViewById(R.id.btn_send);
        // The bundled Ubuntu font from assets is applied to the text field only.
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"fonts/ubuntu_r.ttf");
        editText.setTypeface(type);
        // Spinner entries come from the Support string array, shown with the spinner_item layout;
        // the text of the picked entry becomes the subject.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.Support, R.layout.spinner_item);
        spinner.setAdapter(adapter);
        // Asks for the soft keyboard on the text field; SHOW_IMPLICIT makes this a request the
        // system may decline.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    public void click(){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mailDetail();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the entry's text, not its position, so the subject is exactly the label
                // the user saw.
                subject = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    public void mailDetail(){
        // Must run first, because it reads the text field and fills extraText, which the intent
        // below carries as its body.
        deviceDetail();
        // ACTION_SENDTO with a mailto URI limits the possible handlers to mail apps.
        Intent sharingIntent = new Intent(Intent.ACTION_SENDTO , Uri.fromParts("mailto","feedback@support.example", null));
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT , subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT , extraText);
        // With no activity able to handle a mailto URI, startActivity throws
        // ActivityNotFoundException; the user is told instead of the app crashing.
        try {
            startActivity(sharingIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No mail app found", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Collects identifiers from Settings, Build, TelephonyManager and the app's own PackageInfo,
     * then logs them. It stores in extraText the typed message, followed by a block of app and
     * device details between dashed separator lines. The telephony device id goes to the log but
     * not into the mail text.
     */
    public  void deviceDetail(){
        String deviceId= Settings.System.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String PhoneModel = android.os.Build.MODEL;
        String AndroidVersion = android.os.Build.VERSION.RELEASE;
        String device = android.os.Build.MANUFACTURER;
        String deviceFingerprint = android.os.Build.FINGERPRINT;
        String Deviceos = android.os.Build.VERSION.SDK;
        String devicename = android.os.Build.DEVICE;
        String ID = Build.ID;
        String version = Build.VERSION.INCREMENTAL;
        TelephonyManager tManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        String uuid = tManager.getDeviceId();
        int currentapiVersion = Build.VERSION.SDK_INT;
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try{
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        String ver = info.versionName;
        Log.e("DeviceId",deviceId+"    "+PhoneModel+"    "+AndroidVersion+"    "+device+"  "+deviceFingerprint+"   "+Deviceos+"   "+devicename+"  "+ID+"   "+version+"    "+uuid+"    "+ver);
         // The text field is read at send time, so the body holds whatever was typed when the
         // button was pressed.
         extraText =editText.getText().toString() +"\n\n-------------------------------------------------\n The following information will help us identifying and correcting your problem\n\n" +
                    "app name:"+getResources().getString(R.string.app_name)+
                    "\napp version:"+ver+
                    "\npackage name:"+getActivity().getPackageName()+
                    "\n\ndeviceid:"+deviceId+
                    "\nos:android"+
                    "\nos version:"+AndroidVersion+
                    "\nsdk:"+Deviceos+
                    "\nos name:"+ID+
                    "\ndevice name:"+devicename+
                    "\ndevice version:"+version+
                    "\ndevice model:"+PhoneModel+
                    "\ndevice brand:"+device+
                    "\ndevice fingerprint:"+deviceFingerprint+"\n\n"+
                    "-------------------------------------------------";

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment from adding items to the host's options menu.
        setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.e("menusiz",String.valueOf(menu.size()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return super.onOptionsItemSelected(item);
    }
}
