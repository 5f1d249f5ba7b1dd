package unnamed;

/** The start dialog's choices: the mode to ride in, an earlier ride to race, or leaving. */
public interface StartDialogListener {
    void onClose();

    void onStartPressed(PlayController.Mode mode, boolean autoPlay);

    void onTrainingSelected(TrainingRecord trainingData);
}
