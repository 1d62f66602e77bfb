// LinkKit's bridge between LinkUI and the app. The app hands events to the page by calling
// window.enodeLinkKit.resolve(event, data) (e.g. "onGATTServerDisconnected", "onCharacteristicChanged");
// the page listens with window.enodeLinkKit.addListener(event, callback).
(function () {
  if (window.enodeLinkKit) return;
  var listeners = {};
  window.enodeLinkKit = {
    addListener: function (event, callback) {
      (listeners[event] = listeners[event] || []).push(callback);
    },
    removeListener: function (event, callback) {
      listeners[event] = (listeners[event] || []).filter(function (c) { return c !== callback; });
    },
    resolve: function (event, data) {
      (listeners[event] || []).slice().forEach(function (callback) { callback(data); });
    }
  };
})();
