/*
 * Declares a two-method contract for showing or hiding a view.
 */
package com.example.myjob.myjob.view;

public interface ViewBaseAction {

    public void show();

    public void hide();

}
