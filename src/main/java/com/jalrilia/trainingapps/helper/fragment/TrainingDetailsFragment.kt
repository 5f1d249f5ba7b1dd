/*
 * Shows one finished training through TrainingDetailsViewModel. The view first observes the view
 * model's LiveData, then one coroutine loads the training and its details in turn. trainingItems
 * fills the name and summary line. A new powerSeries value redraws the stats line, which reads the
 * training back from trainingItems. isLoading drives the progress bar, which shows from just
 * before the launch until both loads have returned.
 */
package com.jalrilia.trainingapps.helper.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.R
import unnamed.RunPaceFormatter
import unnamed.TrainingDetails
import unnamed.TrainingDetailsErrorObserver
import unnamed.TrainingDetailsViewModel
import unnamed.getTraining
import unnamed.getTrainingDetails

/**
 * A finished training ("extraActivityId", from a feed entry): its name, distance, duration and
 * equipment, then its power and heart rate and the data it recorded. An error toasts its code and
 * goes back (TrainingDetailsErrorObserver).
 */
class TrainingDetailsFragment : Fragment() {

    lateinit var viewModel: TrainingDetailsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_training_details, container, false)
        viewModel = ViewModelProvider(this).get(TrainingDetailsViewModel::class.java)
        // getInt gives 0 when "extraActivityId" is missing.
        val trainingId = requireArguments().getInt("extraActivityId")

        // Tied to viewLifecycleOwner, so the observers stop with the view while the view model
        // lives on.
        viewModel.errorMessage.observe(viewLifecycleOwner, TrainingDetailsErrorObserver<String>(this))
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { loading ->
            root.findViewById<ProgressBar>(R.id.trainingDetailsProgress).visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        viewModel.trainingItems.observe(viewLifecycleOwner, Observer { training -> showTraining(root, training) })
        viewModel.powerSeries.observe(viewLifecycleOwner, Observer { showStats(root) })

        // Set before the launch so the progress bar shows at once.
        viewModel.isLoading.value = true
        viewModel.viewModelScope.launch {
            // The details are asked for only after getTraining has returned.
            getTraining(viewModel, trainingId)
            getTrainingDetails(viewModel, trainingId)
            viewModel.isLoading.value = false
        }
        return root
    }

    private fun showTraining(root: View, training: TrainingDetails?) {
        // Null values are skipped and the texts keep what they had.
        training ?: return
        val formatter = RunPaceFormatter.getInstance()
        root.findViewById<TextView>(R.id.trainingDetailsName).text = training.name
        // Distance with its label, then the duration, then maker and model joined by a space; a
        // null maker or model is left out, and with both null the line ends after the last
        // separator.
        root.findViewById<TextView>(R.id.trainingDetailsSummary).text =
            "${formatter.formatDistanceRounded(training.distance, true)} ${formatter.getDistanceLabel(training.distance)} · " +
                    "${AppUtils.formatSeconds(training.duration.toInt())} · ${listOfNotNull(training.equipmentManufacturer, training.equipmentModel).joinToString(" ")}"
    }

    /** Once the recorded data is in: the training's power and heart rate, and how many points it holds. */
    private fun showStats(root: View) {
        // If the training is not in yet, nothing is shown, and this runs again only on the next
        // powerSeries value.
        val training = viewModel.trainingItems.value ?: return
        // Missing power or heart rate shows 0, as does an absent trainingList.
        root.findViewById<TextView>(R.id.trainingDetailsStats).text = getString(R.string.training_details_stats,
            training.power?.avg ?: 0, training.power?.max ?: 0, training.heartRate?.avg ?: 0, viewModel.trainingList.value?.size ?: 0)
    }

    companion object {
        @JvmStatic
        fun accessViewModel(fragment: TrainingDetailsFragment) = fragment.viewModel
    }
}
