// Injected by WebViewAct after a page loads; it changes nothing on the page.
