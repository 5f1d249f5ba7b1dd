/*
 * Derives the target effort shown to the player from the profile's equipment, its difficulty rate
 * and the current play data. targetPower branches on coaching versus other modes, then on the
 * slope feature, then on device type: slope setups get a value from difficultyRate alone, others
 * one from play speed. Speed-based values go through speedToPower, a linear map.
 */
package unnamed

import com.jalrilia.api.helper.model.VideoCoaching

object PowerCalculator {
    enum class TrainerMode {
        INTERACTIVE, NON_INTERACTIVE, KETTLER
    }

    //
    // Target power
    // Corresponds to targeted effort for the player, based on the workout defined by the video, and the difficulty factor.
    //
    fun targetPower(
        trainingMode: PlayManager.TrainingMode2,
        video: Video2?,
        playManager: PlayManager
    ): Int {
        val manager: ProfileManager = ProfileManager.getInstance()

        var income: Float = 0f
        if (trainingMode != PlayManager.TrainingMode2.COACHING) {


                if (manager.hasSlopeFeature()) {

                    if (manager.primaryEquipment.deviceType == Equipment.DeviceType2.TYPE_TREADMILL) {
                        // Treadmill with slope: 50 + 5 × difficultyRate, so rate 2 gives 60.
                        income = (50 + 5 * manager.difficultyRate)

                        return income.toInt()
                    } else {
                        // Other slope equipment: 10 × (5 + difficultyRate), so rate 2 gives 70;
                        // coaching mode uses the same formula.
                        income = (10 * (5 + manager.difficultyRate))

                        return income.toInt()
                    }
                } else {


                    if (manager.primaryEquipment.usesSpeed()) {
                        // Speed-based equipment targets the play speed itself, truncated and
                        // floored at 0.
                        var playSpeed: Int = playManager.playData.speed.toInt()
                        if (playSpeed < 0) playSpeed = 0
                        return playSpeed // Linear

                    } else if (playManager.playData.deviceType == Equipment.DeviceType2.TYPE_HOME_TRAINER || playManager.playData.deviceType == Equipment.DeviceType2.TYPE_BIKE) {
                        // deviceCount works as a percentage: 80 with speedToPower 100 gives 80;
                        // zero leaves the value unscaled.
                        if (manager.deviceCount != 0) {
                            val playSpeed: Int = speedToPower(playManager.playData.speed)
                            return manager.deviceCount * playSpeed / 100
                        } else {
                            return speedToPower(playManager.playData.speed)
                        }
                    } else {
                        return speedToPower(playManager.playData.speed)
                    }
                }
        } else {
                if (manager.hasSlopeFeature()) {
                    income = (10 * (5 + manager.difficultyRate))

                    return income.toInt()
                } else {
                    // Coaching without slope needs video to be a VideoCoaching; a treadmill
                    // workout targets the coaching slope.
                    if ((video as VideoCoaching).equipmentType == Equipment.DeviceType2.TYPE_TREADMILL.value) {
                        return playManager.playData.coachingData.slope
                    } else {
                        return speedToPower(playManager.playData.speed)
                    }
                }
        }
    }

    /** The target power at the start of a training, as targetPower gives it. */
    fun setup(trainingMode: PlayManager.TrainingMode2, video: Video2?, playManager: PlayManager): Int =
        targetPower(trainingMode, video, playManager)

    fun speedToPower(speed: Float): Int {
        // Speed 15 gives 100; speed 0 gives 34 after truncation.
        return ((8 + speed) / 23 * 100).toInt()
    }
}
