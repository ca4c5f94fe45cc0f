/*
 * Fills the questions through createQuestions, makes itself the click listener of every option
 * view and shows the first question; each click then moves one question forward. A subclass must
 * set both questions and questionCount inside createQuestions.
 */
package common.diagnosis.quiz.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import groups.list.model.base.ItemGroup;

/**
 * Shows the questions of {@link #createQuestions()} one at a time: the prompt in the navigation
 * bar, one option in each option view. Choosing an option shows the next question, up to the last.
 */
public abstract class DiagnosisQuestionnaire implements View.OnClickListener {
    protected List<ItemGroup> questions;
    protected int questionCount;
    private final TextView navBar;
    private final View[] optionViews;
    private int current = 0;

    public DiagnosisQuestionnaire(Context context, int resourceId, boolean setTypeface, boolean showOnBackground, TextView navBar, View... views) {
        this.navBar = navBar;
        this.optionViews = views;
        // Runs inside the super constructor, so a subclass's own field initializers haven't run
        // yet.
        createQuestions();
        for (View view : views)
            view.setOnClickListener(this);
        showQuestion();
    }

    protected abstract void createQuestions();

    @Override
    public void onClick(View v) {
        // Any option advances; with questionCount 3, clicks move from 0 to 1 to 2 and then change
        // nothing.
        if (current + 1 < questionCount) {
            current++;
            showQuestion();
        }
    }

    private void showQuestion() {
        ItemGroup question = questions.get(current);
        navBar.setText(question.getTitle());
        for (int i = 0; i < optionViews.length; i++)
            ((TextView) optionViews[i]).setText(question.getItems().get(i));
    }
}
