/*
 * Validates the report form and sends it. The checks run in the order name, empty email, email
 * format, detail, and stop at the first failure by setting an error on that field. On success it
 * passes AppHelper.mobileNumber, the three inputs and the rate point stored by
 * RatingSubmitListener to home.sendRating(), then calls setLikePressed().
 */
package org.jalvanor.solviro;

import android.view.View;
import android.widget.EditText;

import com.solviro.util.AppHelper;

class ReportOkListener implements View.OnClickListener {
    final Home home;
    final EditText nameInput;
    final EditText emailInput;
    final EditText detailInput;

    ReportOkListener(Home home, EditText nameInput, EditText emailInput, EditText detailInput){
        this.home=home;
        this.nameInput=nameInput;
        this.emailInput=emailInput;
        this.detailInput=detailInput;
    }
    @Override
    public void onClick(View v) {
        // Only exactly empty text fails here, so whitespace-only input passes these checks.
        if(nameInput.getText().toString().equals("")){
            nameInput.setError("Should not be empty");
        }
        else if(emailInput.getText().toString().equals("")){
            emailInput.setError("Should not be empty");
        }
        else if(!home.isValidEmail(emailInput.getText().toString())){
            emailInput.setError("Invalid Email");
        }
        else if(detailInput.getText().toString().equals("")){
            detailInput.setError("Should not be empty");
        }
        else{
            String phoneNumber = AppHelper.mobileNumber;
            String name = nameInput.getText().toString();
            String email = emailInput.getText().toString();
            String detail = detailInput.getText().toString();
            String ratePoint = String.valueOf(home.ratingCounter.getRatePoint());
            home.sendRating(phoneNumber, name, email, detail, ratePoint);
            home.ratingCounter.setLikePressed();
        }
    }
}
