/*
 * Wraps a card carousel. The constructor registers a listener on it, then records each card the
 * carousel reports as currently showing and sends that card's "show" statistics.
 */
package com.my.target;

import java.util.ArrayList;

import core.CarouselCard;

public final class CarouselController {
    public QueueCallback.Listener listener;
    public final CardCarousel carousel;
    public final ArrayList items = new ArrayList();

    public CarouselController(ArrayList arrayList, CardCarousel carouselView) {
        carousel = carouselView;
        carouselView.setCarouselListener(new CardListener());
        // Indices outside 0..size-1 of the given list are skipped, so no stats are sent for them.
        for (int i : carouselView.getNumbersOfCurrentShowingCards()) {
            if (i < arrayList.size() && i >= 0) {
                core.Card item = (CarouselCard) arrayList.get(i);
                items.add(item);
                ArrayList stats = item.statHolder.getStats("show");
                core.StatSender.send(carouselView.getView().getContext(), stats);
            }
        }
    }

    public final class CardListener implements CardCarousel.Listener {
    }
}
