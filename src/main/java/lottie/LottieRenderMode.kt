package lottie

/** Lottie's render mode. */
typealias LottieRenderMode = com.airbnb.lottie.RenderMode
