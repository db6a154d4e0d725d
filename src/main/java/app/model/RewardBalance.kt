/*
 * Records an integer reward value and the Metric it is counted in.
 */
package app.model

data class  RewardBalance(val id: String, val value: Int, val metric: Metric)
