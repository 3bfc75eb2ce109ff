/*
 * Shows one page of a user guide. The page has a full image taken from the fragment arguments, a
 * close button, and a next button that appears only on the page whose text argument is "f4". Both
 * buttons finish the hosting activity. Pages must be built through newInstance so that the "text"
 * and "img" arguments exist when the view is created.
 */
package com.rallarex.keypadscreenlock.securescreenlock.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class UserGuideFragment extends Fragment {

    // builds a guide page showing the given image; the "f4" page also shows the next button
    public static UserGuideFragment newInstance(String text, int img) {

        // Arguments go into a Bundle rather than fields so they survive the framework recreating
        // the fragment.
        UserGuideFragment f = new UserGuideFragment();
        Bundle b = new Bundle();
        b.putString("text", text);
        b.putInt("img", img);
        f.setArguments(b);
        return f;
    }

    private ImageView nextButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(com.rallarex.keypadscreenlock.securescreenlock.R.layout.fragment_user_guid, container, false);
        // Relies on newInstance having set both keys; without them msg is null and the check below
        // cannot run.
        String msg = getArguments().getString("text");
        ((ImageView) v.findViewById(com.rallarex.keypadscreenlock.securescreenlock.R.id.guid_image)).setBackgroundResource(getArguments().getInt("img"));
        ImageView closeButton=(ImageView)v.findViewById(com.rallarex.keypadscreenlock.securescreenlock.R.id.btn_cross);
         nextButton=(ImageView)v.findViewById(com.rallarex.keypadscreenlock.securescreenlock.R.id.btn_next);

        // Only the literal "f4" page shows the next button; any other text, including an empty
        // string, hides it with GONE so it takes no layout space.
        if (msg.equals("f4")){
            nextButton.setVisibility(View.VISIBLE);
        }
        else {
            nextButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next button does the same as close: it ends the activity rather than moving
                // to another page.
                getActivity().finish();
            }
        });
        return v;
    }
}
