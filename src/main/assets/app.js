// a tap on an entry asks the app for its dialog
$(document).on('tap', '.container', function () {
    var zid = $(this).attr('data-zid');
    if (zid) {
        Android.getDetailZid(zid);
    } else {
        Android.getDetail($(this).attr('data-id'));
    }
});
