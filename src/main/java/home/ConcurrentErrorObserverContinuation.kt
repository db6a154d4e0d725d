/*
 * Relays each violation status from the consumption repository into the view model's error event.
 */
package home

internal suspend fun observeConcurrentConsumptionErrorEvent(homeViewModel: HomeViewModel) {
        homeViewModel.consumptionRepository.observeViolationStatus()
            .collect(homeViewModel.consumptionErrorEvent::postValue)
    }
