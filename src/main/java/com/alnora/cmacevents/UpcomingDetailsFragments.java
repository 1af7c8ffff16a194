/*
 * Fills an event detail view from the fragment's arguments (image, name, date, time, address,
 * ticket link) and wires two buttons. Back clears the activity's whole back stack, and ticket
 * swaps a DealWebView into R.id.floatingmenu. The ticket link read in onCreateView is kept in a
 * field for the click handler. The web view fragment is built on the first ticket tap and reused
 * on later taps, so it keeps the link it was first given.
 */
package com.alnora.cmacevents;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.webview.DealWebView;

/**
 * Event detail screen filled from its arguments. "NA" marks a missing date, time, address or
 * ticket link and is shown as a single space.
 */
public class UpcomingDetailsFragments extends Fragment implements View.OnClickListener {
    final String naString="NA";
    final String naBlank=" ";
    TextView name, datTv, addressTv, stayTuned, openingAct,showTime;
    Button backBtn, ticketBtn;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    String ticketlink;
    ImageView imageCel;
    String date, address;
    DealWebView webviw;
    static final String UP_COMING_DETAIL_FRAGMENT="UP_COMING_DETAIL_FRAGMENT";
    String time;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle args=getArguments();
        View view=inflater.inflate(R.layout.upcoming_details, container, false);
        imageCel=(ImageView)view.findViewById(R.id.image_cel);
        datTv=(TextView)view.findViewById(R.id.textDate);
        name=(TextView)view.findViewById(R.id.name_cel);
        
        addressTv=(TextView)view.findViewById(R.id.textAddress);
        backBtn=(Button)view.findViewById(R.id.backBtn);
        stayTuned=(TextView)view.findViewById(R.id.textStay);
        openingAct=(TextView)view.findViewById(R.id.openintacts);
        showTime=(TextView)view.findViewById(R.id.textTime);
        ticketBtn=(Button)view.findViewById(R.id.button_ticket);
        // Without arguments the views keep their layout contents, but both click listeners are
        // still set below.
        if (args!=null) {
            // The image argument is cast to Bitmap and stretched to fill the view, ignoring its
            // aspect ratio.
            imageCel.setImageBitmap((Bitmap)args.getParcelable("image"));
            imageCel.setAdjustViewBounds(true);
            imageCel.setScaleType(ImageView.ScaleType.FIT_XY);
           
            date=args.getString("date");
           
            name.setText(args.getString("name"));
            
             address=args.getString("address");
             time=args.getString("time");
              Log.i("Address", address);
             // A missing time or date becomes blank, so the joined line below leaves it out.
             if (time.equals(naString)) {
                time=naBlank;
            }
             if (!date.equals(naString)) {
                datTv.setText(date);
            }else {
                date=naBlank;
                datTv.setText(naBlank);
            }
            // The opening-acts view is shown only when a real address is present. INVISIBLE keeps
            // its layout space when hidden.
            if (!address.equals(naString)) {
                openingAct.setVisibility(Button.VISIBLE);
                addressTv.setText(address);
             }else {
                addressTv.setText(naBlank );
                openingAct.setVisibility(Button.INVISIBLE);
            }
             // Date and time are joined as "date - time", for example "12 May - 8pm". A blank part is
             // left out.
             if (!time.equals(naBlank) && !date.equals(naBlank)) {
                showTime.setText(date+" - "+time);
            }else if (time.equals(naBlank) && !date.equals(naBlank)) {
                showTime.setText(date);
            } else if (!time.equals(naBlank) && date.equals(naBlank)) {
                showTime.setText(time);
            }else {
                // Both parts blank gives empty text rather than a lone dash.
                showTime.setText("");
            }
            ticketlink=args.getString("ticketlink");
            // Without a ticket link the stay-tuned text takes the ticket button's place. Exactly
            // one of the two is visible.
            if (ticketlink.equals(naString)) {
                ticketBtn.setVisibility(Button.INVISIBLE);
                stayTuned.setVisibility(TextView.VISIBLE);
            }else {
                stayTuned.setVisibility(TextView.INVISIBLE);
                ticketBtn.setVisibility(Button.VISIBLE);
            }
        }
        
        ticketBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        return view;
    }
    
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backBtn:
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the activity's support
            // back stack, not only this fragment.
            getActivity().getSupportFragmentManager().popBackStack(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            
            break;
        case R.id.button_ticket:
            loadTicketWebViewFragment(ticketlink);
            break;           
        default:
            break;
        }
    }
    
    
    
    protected void loadTicketWebViewFragment(String ticketlink2) {
        // The web view fragment is made only once per detail fragment. A later tap reuses it with
        // its first link, which here is the same ticketlink field.
        if (webviw==null) {
          webviw=new DealWebView(ticketlink2);
        } 
        // This is the manager this fragment is attached to. The back button instead uses the
        // activity's support manager.
        fragmentManager=getFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.floatingmenu, webviw);
        // Adding the replace to the back stack lets the system back key return from the web view
        // to this detail screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
                
    }
}
