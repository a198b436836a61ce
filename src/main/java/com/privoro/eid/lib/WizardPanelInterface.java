/*
 * Wizard panels receive their parent form and return next and previous page numbers.
 */
package com.privoro.eid.lib;

public interface WizardPanelInterface {

    void SetMainForm(MultiStepFormWizard ParentForm);

    int NextPage();

    int PreviousPage();

}
