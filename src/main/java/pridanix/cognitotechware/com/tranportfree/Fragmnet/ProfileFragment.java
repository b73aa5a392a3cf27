/*
 * Shows the user's profile from the "abc" preferences and lets the user replace the profile
 * picture. onCreateView copies each stored string into its TextView only when it is neither null
 * nor empty, so a missing value leaves the layout's own text. It then restores the picture from
 * the Base64 string under "encoded". A tap on the picture opens the system picker, and
 * onActivityResult decodes the chosen image, shows it and saves it back under "encoded" as Base64
 * PNG for the next onCreateView to read.
 */
package pridanix.cognitotechware.com.tranportfree.Fragmnet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import pridanix.cognitotechware.com.tranportfree.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProfileFragment extends Fragment {

    TextView full_name,start_date, end_date,transport_charges,address, parent_name, phone,email;
    ImageView imageview_account_profile;
    /**
     * Request code for the picker; onActivityResult does not compare reqCode with it, so it
     * handles every result that reaches this fragment.
     */
    private static final int RESULT_LOAD_IMG = 76576;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Factory with no arguments, equivalent to the public constructor.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_profile, container, false);

        transport_charges=view.findViewById(R.id.transport_charges);
        end_date=view.findViewById(R.id.end_date);

        start_date=view.findViewById(R.id.start_date);
        address=view.findViewById(R.id.address);
        imageview_account_profile=view.findViewById(R.id.imageview_account_profile);
        parent_name=view.findViewById(R.id.parent_name);
        email=view.findViewById(R.id.email);
        phone=view.findViewById(R.id.phone);
        full_name=view.findViewById(R.id.Full_name);


        // All eight values default to null when their key was never stored.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("abc",Context.MODE_PRIVATE);
        String full_name_str = sharedPreferences.getString("full_name", null);
        String email_str = sharedPreferences.getString("email", null);
        String phone_str = sharedPreferences.getString("phone", null);
        String parent_name_str = sharedPreferences.getString("parent_name", null);
        String address_str = sharedPreferences.getString("address", null);
        String transport_charges_str = sharedPreferences.getString("transport_charges", null);
        String start_date_st = sharedPreferences.getString("start_date", null);
        String end_date_st = sharedPreferences.getString("end_date", null);

       // The same null-then-empty check repeats for each field below; a skipped field keeps its
       // text from fragment_profile.
       if(full_name_str!=null)
       {
           if(!full_name_str.isEmpty())
           {
               full_name.setText(full_name_str);
           }
       }

        if(start_date_st!=null)
        {
            if(!start_date_st.isEmpty())
            {
                start_date.setText(start_date_st);
            }
        }

        if(end_date_st!=null)
        {
            if(!end_date_st.isEmpty())
            {
                end_date.setText(end_date_st);
            }
        }


        if(transport_charges_str!=null)
        {
            if(!transport_charges_str.isEmpty())
            {
                transport_charges.setText(transport_charges_str);
            }
        }

        if(address_str!=null)
        {
            if(!address_str.isEmpty())
            {
                address.setText(address_str);
            }
        }


        if(parent_name_str!=null)
        {
            if(!parent_name_str.isEmpty())
            {
                parent_name.setText(parent_name_str);
            }
        }


        if(email_str!=null)
        {
            if(!email_str.isEmpty())
            {
                email.setText(email_str);
            }
        }



        if(phone_str!=null)
        {
            if(!phone_str.isEmpty())
            {
                phone.setText(phone_str);
            }
        }



        imageview_account_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, RESULT_LOAD_IMG);

            }
        });


        // profile picture stored as Base64 in preferences
        String encoded = sharedPreferences.getString("encoded", null);
        if(encoded!=null)
        {
            if(!encoded.isEmpty())
            {

                // DEFAULT matches the flag used when encoding, so the line breaks inserted then
                // are accepted here. If the bytes are not a decodable image, decodeByteArray
                // returns null and the view is cleared.
                byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
                Bitmap decodedImage = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

                imageview_account_profile.setImageBitmap(decodedImage);
            }
        }


        return view;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled picker, falls through to the toast
        // at the end.
        if (resultCode == Activity.RESULT_OK) {
            try {
                final Uri imageUri = data.getData();
                // A missing or unreadable Uri throws FileNotFoundException, an IOException, which
                // the catch below handles.
                final InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                // decodeStream returns null for data it cannot read as an image; the check below
                // stops before anything is shown or saved.
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                if (selectedImage == null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    return;
                }
                imageview_account_profile.setImageBitmap(selectedImage);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect on it. The
                // full-size bitmap is encoded, so the stored string grows with the picked image's
                // size.
                selectedImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream .toByteArray();
                String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);


                // The same preferences file that onCreateView reads the picture from.
                SharedPreferences userSession = getActivity().getSharedPreferences("abc", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = userSession.edit();
                editor.putString("encoded", encoded);
                // commit writes synchronously before returning.
                editor.commit();

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
            }

        }else {
            Toast.makeText(getActivity(), "You haven't picked Image",Toast.LENGTH_LONG).show();
        }
    }

}
