// Run in the hidden header page once it has loaded: hands the page's text (its JSON) and address to the
// app's bridge object (the one with onGetHtml), which stores it for the browser's requests.
(function () {
    var text = document.body ? document.body.innerText : document.documentElement.outerHTML;
    for (var name in window) {
        try {
            var bridge = window[name];
            if (bridge && typeof bridge.onGetHtml === 'function') {
                bridge.onGetHtml(text, location.href);
                return;
            }
        } catch (e) {
        }
    }
})();
