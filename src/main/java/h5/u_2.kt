package h5

/** Lottie's render mode, under the name the loading views use. */
typealias u_2 = com.airbnb.lottie.RenderMode
